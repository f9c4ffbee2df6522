/*
 * Shows a server-fetched list of guide items, each opening a detail web page. initView must run
 * its steps in order: setTitle stores the launching intent, initContent binds the views and image
 * options, and then doQuery uses the intent's "type" extra. doQuery sends a GET in the background,
 * and the reply comes back in showResult as a Commonality. The reply is kept in the commonality
 * field, which the adapter reads on every call. An "ok" reply with items attaches the adapter; an
 * empty list or any other code shows a message that retries when tapped.
 */
package com.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.interfaces.Qry;
import com.model.Commonality;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lorrelia.HttpQry;
import com.lorrelia.LLAsyTask;
import com.util.Static;

import java.util.HashMap;
import java.util.Map;

public class DoctorGuideActivity extends BaseActivity implements Qry, View.OnClickListener{
	
	private ProgressBar progressBar;
	private TextView restartTextView;
	private RelativeLayout initLayout;
	private ListView listView;
	/**
	 * Shared by every row's image load; created once in initContent.
	 */
	private DisplayImageOptions options;
	
	private Intent upIntent;
	/**
	 * Replaced on each successful GUIDE reply; the adapter reads it on each call rather than
	 * keeping a copy.
	 */
	private Commonality commonality;
	private MyListAdapter adapter;

	@Override
	public void initView() {
		setContentView(R.layout.activity_list);
		setTitle();
		initContent();
		doQuery();
	}
	
	private void setTitle() {
		upIntent = getIntent();
		TextView textView = (TextView) findViewById(R.id.item2);
		// The "title" extra is shown here and later picks the detail URL path in the row click
		// handler.
		textView.setText(upIntent.getStringExtra("title"));
		textView.setVisibility(View.VISIBLE);
		TextView teViewClose = (TextView)findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(this);
	}
	
	private void initContent(){
		progressBar = (ProgressBar)findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		listView = (ListView) findViewById(R.id.d_ListView);
		// Images are cached in memory and on disc, decoded as RGB_565, and stretched to fit the
		// view. The same loading drawable stands in while loading, for an empty URI, and on
		// failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.loading).showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).build();
	}
	
	private void setContent(){
		// Hides the progress bar and the initial placeholder layout. The adapter is only created
		// here, after a non-empty list has arrived, so getCount never sees a null list.
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		adapter = new MyListAdapter();
		listView.setAdapter(adapter);
	}
	
	private void dataIsEmpty(){
		// The progress bar is hidden but the placeholder layout stays, and the message stays
		// clickable, so tapping it runs doQuery again.
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	
	private void linkDead(){
		restartTextView.setText("暂无数据,请重试！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.restart_textView:
			doQuery();
			break;
		case R.id.item1_txt:
			ScreenManager.getScreenManager().goBackPage();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void doQuery() {
		// Shows the progress bar and hides any earlier empty or failure message before each
		// request, including retries.
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("hp_code", Static.hp_code);
		// The URL is Static.urlStringImage followed by the "type" extra. Static.GUIDE tags the
		// request so that showResult can recognise its reply.
		new LLAsyTask(this, this, false, true).execute(new HttpQry("GET", Static.GUIDE,Static.urlStringImage+upIntent.getStringExtra("type") ,
				params));
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int id, Object result) {
		// Replies with any other id are ignored.
		if(id==Static.GUIDE){
			commonality = (Commonality)result;
			if ("ok".equals(commonality.getCode())) {
				// When the code is "ok" but the title list is null, none of these branches runs
				// and the progress bar stays as doQuery left it.
				if(commonality.getImageTitles()!=null){
					if(commonality.getImageTitles().size()!=0){
						setContent();
					}else{
						dataIsEmpty();
					}
				}
			}else{
				linkDead();
			}
		}

	}

	@Override
	public void showSuggestMsg() {

	}
	
	/**
	 * Reads from the activity's commonality field, so a new reply followed by setContent is what
	 * refreshes the rows.
	 */
	class MyListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return commonality.getImageTitles().size();
		}

		@Override
		public Object getItem(int position) {
			return commonality.getImageTitles().get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolderFocus_l holder = null;
			// The condition is always true, so a new holder is built and tagged on every call;
			// only the row view itself is reused when convertView is not null.
			if (0 == 0) {
				// 不存在
				// 创建Holder对象
				holder = new ViewHolderFocus_l();
				if (convertView == null) {
					convertView = View.inflate(DoctorGuideActivity.this, R.layout.home_list_itel, null);
				}
				holder.imageView = (ImageView) convertView.findViewById(R.id.h_l_img);
				holder.textView_title = (TextView) convertView.findViewById(R.id.h_l_title_text);
				holder.textView_time = (TextView) convertView.findViewById(R.id.h_l_time_text);
				// 绑定Holder到View当中
				convertView.setTag(holder);
			} else {
				// 存在，取出Holder对象
				holder = (ViewHolderFocus_l) convertView.getTag();
			}
			// A new listener is set on each bind and captures this position, so a recycled row
			// opens the item it currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String url;
					// A title equal to this fixed string opens hospitalNews detail pages; any
					// other title opens hospitalHandBook. A missing "title" extra throws a
					// NullPointerException here.
					if(upIntent.getStringExtra("title").equals("医院动态")){
						url = Static.webAddress + "hospitalNews/detail.do?css_folder=" + commonality.getImageTitles().get(position).getCss_folder()
								+ "&hp_code=" + Static.hp_code + "&id=" + commonality.getImageTitles().get(position).getId()+"&&fromCode=app";
					}else{
						url = Static.webAddress + "hospitalHandBook/detail.do?css_folder=" + commonality.getImageTitles().get(position).getCss_folder()
								+ "&hp_code=" + Static.hp_code + "&id=" + commonality.getImageTitles().get(position).getId()+"&&fromCode=app";
					}
					
					Intent intent = new Intent(DoctorGuideActivity.this, WebViewActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("title", upIntent.getStringExtra("title"));
					ScreenManager.getScreenManager().StartPage(DoctorGuideActivity.this, intent, true);
				}
			});
			mImagerLoader.displayImage(commonality.getImageTitles().get(position).getUrl(),
					holder.imageView, options);
			holder.textView_title.setText(commonality.getImageTitles().get(position).getTitle());
			holder.textView_time.setText(commonality.getImageTitles().get(position).getOper_date());
			return convertView;
		}
	}
	
	/**
	 * 列表项控件Holder
	 */
	private static class ViewHolderFocus_l {
		// 图片
		public ImageView imageView = null;
		// 标题
		public TextView textView_title = null;
		// 时间
		public TextView textView_time = null;
	}

}
