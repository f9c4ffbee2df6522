/*
 * Shows the technical support web page inside a WebView, with a title bar and a progress bar.
 * initView sets up the WebView and the bar, setTitle wires the back label, and setContent loads
 * the page and installs the two clients. The chrome client feeds load progress into the bar and
 * hides the bar when loading ends. The web client keeps followed links inside the same view and
 * toasts load errors. Both the back label and the back key pop the page from ScreenManager and
 * finish.
 */
package com.activity;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.util.Static;
import com.util.WebViewUtil;

/*
 * 用于加载技术支持页面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
	// 网页view
	private WebView wView;
	// 进度
	private ProgressBar pb;

	@Override
	public void initView() {
		setContentView(R.layout.activity_about);
		wView = (WebView) findViewById(R.id.feature_webview);
		wView.setVisibility(View.VISIBLE);
		wView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wView.getSettings().setJavaScriptEnabled(true);
		wView.getSettings().setBuiltInZoomControls(true);
		wView.getSettings().setUseWideViewPort(true);
		wView.getSettings().setLoadWithOverviewMode(true);
		pb = (ProgressBar) findViewById(R.id.feature_pb);
		pb.setVisibility(View.VISIBLE);
		// A maximum of 100 matches the 0 to 100 range that onProgressChanged reports, so each
		// value goes to the bar unchanged.
		pb.setMax(100);
		setTitle();
		setContent();
	}

	private void setTitle() {

		TextView titleView = (TextView) findViewById(R.id.item2);
		titleView.setText("技术支持服务");
		titleView.setVisibility(View.VISIBLE);

		TextView rTextView = (TextView) findViewById(R.id.item1_txt);
		rTextView.setVisibility(View.VISIBLE);
		rTextView.setText("返回");
		rTextView.setOnClickListener(this);

	}

	private void setContent() {
		// The address is Static.webAddress plus the support path, with css_folder=default and the
		// current hp_code as query parameters.
		wView.loadUrl(Static.webAddress + Static.urlStringSupport
				+ "?css_folder=default&&hp_code="+Static.hp_code);
		System.out.println("**************"+Static.hp_code);
		// 执行连接该对象
		wView.setWebViewClient(new MyWebViewClient());
		wView.setWebChromeClient(new MyWebChromeClient());
		// 隐藏缩放按钮
		if (Integer.parseInt(Build.VERSION.SDK) >= 11)
			WebViewUtil.setZoomControlGoneX(wView.getSettings(), new Object[] { false });
		else
			WebViewUtil.setZoomControlGone(wView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1_txt:
			ScreenManager.getScreenManager().goBackPage();
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns true, so no key reaches the Activity's default handling. Back here
		// ignores what goBackPage returns and skips BaseActivity's double-press exit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ScreenManager.getScreenManager().goBackPage();
			finish();

		}
		return true;

	}

	// WebViewClient主要帮助WebView处理各种通知、请求事件
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps each clicked link in this WebView.
			view.loadUrl(url);// 加载新的url
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Toast.makeText(AboutActivity.this, "出错啦!" + description, Toast.LENGTH_SHORT).show();
		}
	}

	private class MyWebChromeClient extends WebChromeClient {
		// newProgress 0-100之间的数字
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			pb.setProgress(newProgress); // 设置进度值
			// Once the bar is hidden at 100 it stays gone, since nothing on this page makes it
			// visible again.
			if (newProgress == 100) {
				pb.setVisibility(View.GONE); // 加载完成后隐藏progressbar
			}

		}
	}

}
