/*
 * Lists the departments that have call-number queues for Static.hp_code and opens
 * YourQueryActivity for the tapped one. initView sets up the title bar and views and then starts
 * the query at once. showResult stores the reply in the commonality field, which MyListAdapter
 * reads directly, so the adapter is attached only after a non-empty list arrives. An empty list or
 * a failed reply hides the progress bar and shows the retry text, and tapping that text runs
 * doQuery again.
 */
package com.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class QuerySelectActivity extends BaseActivity implements Qry, View.OnClickListener {

	private MyListAdapter adapter;
	private ListView listView;
	/**
	 * Shared by showResult and MyListAdapter, and replaced by each reply.
	 */
	private Commonality commonality;
	private ProgressBar progressBar;
	private RelativeLayout initLayout;
	private TextView restartTextView;
	/**
	 * Image options: memory and disk caching, exact stretched scaling, RGB_565 bitmaps, and the
	 * loading drawable for the loading, empty-URI and failed states.
	 */
	private DisplayImageOptions options;

	@Override
	public void initView() {
		setContentView(R.layout.activity_list);
		setTitle();
		initContent();
		doQuery();
	}

	private void setTitle() {
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("叫号查询");
		textView.setVisibility(View.VISIBLE);
		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(this);
	}

	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		listView = (ListView) findViewById(R.id.d_ListView);
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.loading).showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).build();
	}

	/**
	 * A new adapter is made on each call, so a successful retry rebuilds the list from the latest
	 * reply.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		adapter = new MyListAdapter();
		listView.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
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
		// Shows the spinner and hides the retry text before sending, so a tap cannot be repeated
		// while the request is pending; only hp_code is sent.
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("hp_code", Static.hp_code);
		new LLAsyTask(this, this, false, true).execute(new HttpQry("GET", Static.CALLNODEPTLIST,
				Static.urlStringCallNoDeptList, params));
	}

	@Override
	public void showSuggestMsg() {}

	@Override
	public void isSucceed(boolean isSucceed) {}

	@Override
	public void showResult(int id, Object result) {
		if (id == Static.CALLNODEPTLIST) {
			commonality = (Commonality) result;
			// Any code other than "ok" is treated as a failed connection. An "ok" response with a
			// null list shows the empty message.
			if ("ok".equals(commonality.getCode())) {
				if (commonality.getCallNoDeptLists() != null) {
					if (commonality.getCallNoDeptLists().size() != 0) {
						setContent();
					} else
						dataIsEmpty();
				} else
					dataIsEmpty();
			} else {
				linkDead();
			}
		}
	}

	/**
	 * Reads the list straight from commonality each time, so its count and rows follow whatever
	 * reply the field holds when the list is drawn.
	 */
	class MyListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return commonality.getCallNoDeptLists().size();
		}

		@Override
		public Object getItem(int position) {
			return commonality.getCallNoDeptLists().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates item_text_w only when no recycled view is given. The click listener is attached
		 * again on each call, so a recycled row always opens the department at its current
		 * position.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolderFocus_l holder = null;
			if (null == holder) {
				holder = new ViewHolderFocus_l();
				if (convertView == null) {
					convertView = View.inflate(QuerySelectActivity.this, R.layout.item_text_w, null);
				}
				holder.textView_name = (TextView) convertView.findViewById(R.id.item_Text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderFocus_l) convertView.getTag();
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the department name as the next screen's title, along with its
					// dept_code.
					Intent intent = new Intent(QuerySelectActivity.this, YourQueryActivity.class);
					intent.putExtra("title", commonality.getCallNoDeptLists().get(position).getDept_name());
					intent.putExtra("dept_code", commonality.getCallNoDeptLists().get(position).getDept_code());
					ScreenManager.getScreenManager().StartPage(QuerySelectActivity.this, intent, true);
				}
			});
			holder.textView_name.setText(commonality.getCallNoDeptLists().get(position).getDept_name());
			return convertView;
		}

	}

	private static class ViewHolderFocus_l {
		public TextView textView_name = null;

	}

	/**
	 * Hides the spinner and shows the retry text with the no-queue message; linkDead does the same
	 * with the retry message, and the text stays tappable in both cases.
	 */
	private void dataIsEmpty() {
		restartTextView.setText("暂无排号");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	private void linkDead() {
		restartTextView.setText("暂无数据,请重试！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

}
