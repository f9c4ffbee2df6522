/*
 * Shows the call numbers for one department in a pull-to-refresh list. It reads a title and a
 * department code from the launching Intent and sends a GET request with that code and
 * Static.hp_code. initView sets up the screen and fires the first query; doQuery starts each
 * request, and showResult fills totalArrayList, which the inner adapter reads directly. Two flags
 * drive the cycle: isRefresh decides whether a result replaces the list or extends it, and
 * isSucceed lets a pull start a new query only after a response has arrived.
 */
package com.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.interfaces.Qry;
import com.model.Commonality;
import com.model.YourQuery;
import com.lorrelia.HttpQry;
import com.lorrelia.LLAsyTask;
import com.util.Static;
import com.syvaza.XListView;
import com.syvaza.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class YourQueryActivity extends BaseActivity implements Qry, OnClickListener , IXListViewListener{
	private Intent upIntent;
	private RelativeLayout initLayout;
	private TextView restartTextView;
	private ProgressBar mProgressBar;
	private ArrayList<YourQuery> totalArrayList=new ArrayList<>();
	private ListAdapter listAdapter;
	private Commonality commonality;
	/**
	 * True until the first non-empty ok result is shown. While it is true, showResult clears
	 * totalArrayList and setContent installs a fresh adapter; after that, new rows are appended
	 * and the existing adapter is notified.
	 */
	private boolean isRefresh = true;
	/**
	 * Set when any response for this query id reaches showResult, and cleared when onRefresh uses
	 * it, so a pull made while a request is outstanding only stops the animation.
	 */
	private boolean isSucceed = false;
	private XListView mListView;
	private Handler mHandler;

	

	@Override
	public void initView() {
		setContentView(R.layout.activity_yourquery);
		setTitle();
		initContent();
		// Runs last because doQuery reads upIntent, which setTitle assigns, and shows the progress
		// bar that initContent looks up.
		doQuery();
	}

	// 初始化TitleBar
	private void setTitle() {
		upIntent = getIntent();
		TextView teViewName = (TextView) findViewById(R.id.item2);
		// getStringExtra gives null when the extra is absent, and string concatenation then
		// renders it as "null" before the suffix.
		teViewName.setText(upIntent.getStringExtra("title") + "叫号");
		teViewName.setVisibility(View.VISIBLE);

		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initContent() {
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (XListView) findViewById(R.id.xListView);
		// 首先你要设置有条目拉伸的功能
		mListView.setPullLoadEnable(true);
		// 加入下拉,上拉的回调接口
		mListView.setXListViewListener(this);
		// Created while initView runs; onRefresh posts its work to it rather than running it
		// inside the list callback.
		mHandler = new Handler();
	}

	/**
	 * 根据数据来更新界面的内容
	 */
	private void setContent() {
		mProgressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// The first shown result needs a new adapter because listAdapter is still null; later
		// results reuse it through notifyDataSetChanged.
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Re-queries only once the previous response has landed; clearing isSucceed right
				// after doQuery stops a second pull from sending another request before the new
				// response arrives.
				if (isSucceed) {
					isRefresh = true;
					doQuery();
					isSucceed = false;
				}
				// 主要是加下面的两个方法,一个主要是为了顶部上拉效果的消除,一个是设置顶部上拉的时间
				onLoad();
			}
		});
	}

	@Override
	public void onLoadMore() {
	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// Stamps the header with the current time as a locale-formatted string.
		mListView.setRefreshTime(new Date().toLocaleString());
	}
	


	// 监听器
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.item1_txt:
			ScreenManager.getScreenManager().goBackPage();
			YourQueryActivity.this.finish();
			break;

		case R.id.restart_textView:
			// isRefresh is not reset here, so once a load has been shown, a result from this retry
			// is appended to the current rows.
			doQuery();
			break;
		}
	}

	@Override
	public void showResult(int id, Object result) {
		// Responses for other ids are ignored.
		if (id == Static.CALLNODEPTDETAIL) {
			isSucceed = true;
			commonality=(Commonality) result;
				if ("ok".equals(commonality.getCode())) {
					// An empty list returns before setContent, so the rows already held and
					// isRefresh stay as they were, and the tappable text reports that no numbers
					// are queued.
					if (commonality.getYourQueries().size() == 0) {
						dataIsEmpty();
						return;
					}
					// Example: after a pull sets isRefresh, a response of 3 rows replaces a list
					// of 5, leaving 3; without the flag the same response would leave 8.
					if (isRefresh) {
						totalArrayList.clear();
					}
					int size=commonality.getYourQueries().size();
					for (int i=0;i<size;i++) {
						totalArrayList.add(commonality.getYourQueries().get(i));
					}
					setContent();
					isRefresh = false;
				} else {
					linkDead();
				}
			}
	}

	private void dataIsEmpty() {
		restartTextView.setText("暂无排号");
		restartTextView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
	}

	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return totalArrayList.size();
		}
		@Override
		public Object getItem(int position) {
			return totalArrayList.get(position);
		}
		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so rows are told apart only by position.
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Recycled rows carry their ViewHolder as a tag, so the three findViewById lookups run
			// only when a row is first inflated.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(YourQueryActivity.this).inflate(R.layout.query_list_item,null);
				viewHolder.text_name = (TextView) convertView.findViewById(R.id.item_name_Text);
				viewHolder.text_data=(TextView) convertView.findViewById(R.id.item_data_Text);
				viewHolder.text_number=(TextView) convertView.findViewById(R.id.y_number_txt);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.text_name.setText(totalArrayList.get(position).getExam_room_name());
			viewHolder.text_data.setText("更新时间:  "+totalArrayList.get(position).getModify_time());
			viewHolder.text_number.setText(totalArrayList.get(position).getCall_no()+"号");
			return convertView;
		}

	}

	public class ViewHolder {
		private TextView text_name;
		private TextView text_data;
		private TextView text_number;
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// Whatever isSucceed is, this shows the retry message.
		linkDead();
	}

	@Override
	public void showSuggestMsg() {

	}

	/**
	 * Used for a non-ok code and for the task's isSucceed callback. Like dataIsEmpty, it leaves
	 * the list unchanged and shows the text that onClick turns into a retry.
	 */
	private void linkDead() {
		restartTextView.setText("暂无数据,请重试！");
		restartTextView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
	}



	@Override
	public void doQuery() {
		mProgressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("hp_code", Static.hp_code);
		params.put("dept_code", upIntent.getStringExtra("dept_code"));
		// This activity is passed as both the context and the callback argument; showResult
		// handles only the id given to HttpQry here.
		new LLAsyTask(this, this, false, true).execute(new HttpQry("GET",
				Static.CALLNODEPTDETAIL, Static.urlStringCallNoDeptDetail,
				params));
		
	}
}
