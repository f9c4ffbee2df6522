/*
 * Shows a web page in a WebView, taking the URL and header title from the launching Intent's "url"
 * and "title" extras. initView sets up JavaScript, zoom and the viewport, then setTitle and
 * setContent read those extras, so upIntent must be set first. Links open inside the same WebView,
 * and a progress bar follows loading. The back key and the back text both step back through the
 * WebView's history, except on the page titled "来院导航", where they close the screen.
 */
package com.activity;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.interfaces.Qry;
import com.util.WebViewUtil;

/**
 * 使用WebView 进行页面加载
 */
public class WebViewActivity extends BaseActivity implements Qry,
		View.OnClickListener {

	// Web view
	private WebView wView;

	// Progress bar
	private ProgressBar pb;
	private Intent upIntent;


	@Override
	public void initView() {
		setContentView(R.layout.activity_webview);

		upIntent = getIntent();

		// Get web view
		wView = (WebView) findViewById(R.id.feature_webview);
		wView.setVisibility(View.VISIBLE);
		wView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// Enable Javascript
		WebSettings webSettings = wView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		// Enable zoom and wide viewport
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		// Together these lay the page out at its full wide width and zoom out until it fits the
		// screen.
		webSettings.setLoadWithOverviewMode(true);

		// Get progress bar
		pb = (ProgressBar) findViewById(R.id.feature_pb);
		// Visible the bar
		pb.setVisibility(View.VISIBLE);
		// Set a max value
		pb.setMax(100);

		setTitle();
		setContent();
	}

	// 设置标题
	private void setTitle() {
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(upIntent.getStringExtra("title"));
		textView.setVisibility(View.VISIBLE);

		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(this);
	}

	// 设置内容
	private void setContent() {
		// Load the URL
		wView.loadUrl(upIntent.getStringExtra("url"));
		// Set web view client
		wView.setWebViewClient(new MyWebViewClient());
		// Set chrome client
		wView.setWebChromeClient(new MyWebChromeClient());

		// Hide the zoom buttons
		if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
			WebViewUtil.setZoomControlGoneX(wView.getSettings(),
					new Object[] { false });
		} else {
			WebViewUtil.setZoomControlGone(wView);
		}
	}

	/**
	 * Web view client
	 */
	private class MyWebViewClient extends WebViewClient {
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			// Loading the URL here and returning true keeps every link inside this WebView instead
			// of passing it to another app.
			return true;
		}

		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Toast.makeText(WebViewActivity.this, "出错啦!" + description,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Web chrome client
	 */
	private class MyWebChromeClient extends WebChromeClient {
		public void onProgressChanged(WebView view, int progress) {
			pb.setProgress(progress);
			// The bar is hidden at 100 and is not shown again, so later page loads happen without
			// it.
			if (progress == 100) {
				pb.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the "来院导航" page, back closes the screen even when the WebView has history. Other
		// keys go on to the default handling.
		if ((wView.canGoBack()) && keyCode == KeyEvent.KEYCODE_BACK) {
			if (upIntent.getStringExtra("title").equals("来院导航")) {
				ScreenManager.getScreenManager().goBackPage();
				finish();
			} else {
				wView.goBack();
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			ScreenManager.getScreenManager().goBackPage();
			finish();
		}
		// Back is always reported as handled, since the branches above have already gone back or
		// finished; for other keys this returns what the superclass returns.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.item1_txt: {
			// Follows the same logic as the back key in onKeyDown, so both ways of going back
			// behave the same.
			if (wView.canGoBack()) {
				if (upIntent.getStringExtra("title").equals("来院导航")) {
					ScreenManager.getScreenManager().goBackPage();
					finish();
				} else {
					wView.goBack();
				}
			} else {
				ScreenManager.getScreenManager().goBackPage();
				finish();
			}				
			
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void showResult(int id, Object result) {
		
	}

	@Override
	public void doQuery() {
		
	}

	@Override
	public void showSuggestMsg() {
		
	}
}
