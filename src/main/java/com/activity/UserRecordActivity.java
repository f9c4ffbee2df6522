/*
 * Lists appointment records for the user id kept in preferences and opens a detail screen when a
 * row is tapped. initView sets the layout, loads the status icons and header, binds views, then
 * calls doQuery, which sends a GET tagged Static.USERRECORD with the hospital code and user id.
 * showResult stores the returned Commonality in a field and shows the list, an empty message or a
 * retry message. The adapter reads that field on each call. A refresh flag from the detail screen
 * re-sends the same request through onActivityResult.
 */
package com.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.model.Record;
import com.lorrelia.HttpQry;
import com.lorrelia.LLAsyTask;
import com.util.Static;
import com.syvaza.ShowProgress;

import java.util.HashMap;
import java.util.Map;

public class UserRecordActivity extends BaseActivity implements Qry,
		View.OnClickListener {

	/**
	 * Status icons for the four record states, built in setTitle; getView picks one per row by
	 * status code.
	 */
	private Drawable state_o;
	private Drawable state_c;
	private Drawable state_n;
	private Drawable state_s;

	private ShowProgress showProgress;
	
	//加载失败时显示
	private TextView restartTextView;
	
	//加载成功时隐藏
	private RelativeLayout initLayout;
	//刷新Loading
	private ProgressBar progressBar;
	private ListView listView;

	/**
	 * Holds the last Static.USERRECORD response. MyListAdapter reads its record list directly, so
	 * it must hold a non-empty list while the adapter is attached.
	 */
	private Commonality commonality;

	private String str_;

	private MyListAdapter adapter;

	@Override
	public void initView() {
		setContentView(R.layout.activity_list);
		setTitle();
		// initContent must run before doQuery, which toggles progressBar and restartTextView.
		initContent();
		doQuery();
	}

	private void setTitle() {
		Resources res = getResources();
		state_c = res.getDrawable(R.drawable.record_state_c);
		// setCompoundDrawables draws a drawable at its own bounds, so each icon gets bounds of its
		// minimum size here; without them the icon would have zero size.
		state_c.setBounds(0, 0, state_c.getMinimumWidth(),
				state_c.getMinimumHeight());
		state_n = res.getDrawable(R.drawable.record_state_n);
		state_n.setBounds(0, 0, state_n.getMinimumWidth(),
				state_n.getMinimumHeight());
		state_s = res.getDrawable(R.drawable.record_state_s);
		state_s.setBounds(0, 0, state_s.getMinimumWidth(),
				state_s.getMinimumHeight());
		state_o = res.getDrawable(R.drawable.record_state_o);
		state_o.setBounds(0, 0, state_o.getMinimumWidth(),
				state_o.getMinimumHeight());

		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("预约记录");
		textView.setVisibility(View.VISIBLE);

		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(this);

	}
	
	private void initContent(){
		progressBar = (ProgressBar) findViewById(R.id.progress);

		restartTextView = (TextView) findViewById(R.id.restart_textView);
		// The retry text also works as a button: tapping it after an empty or failed load calls
		// doQuery again.
		restartTextView.setOnClickListener(this);
		
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		listView = (ListView) findViewById(R.id.d_ListView);
	}
	
	private void setContent() {

		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		// A new adapter is made on each successful load, so the list reads the stored commonality
		// from the start.
		adapter = new MyListAdapter();
		listView.setAdapter(adapter);
	}
	
	private void dataIsEmpty() {
		restartTextView.setText("暂无预约信息！");
		restartTextView.setVisibility(View.VISIBLE);

		progressBar.setVisibility(View.GONE);
		// Hides the list so rows from an earlier load do not stay under the message.
		listView.setVisibility(View.GONE);

	}
	
	private void linkDead() {
		restartTextView.setText("暂无预约数据,请重试！");
		restartTextView.setVisibility(View.VISIBLE);
		
		progressBar.setVisibility(View.GONE);

	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.restart_textView:
		{
			doQuery();
			break;
		}
		case R.id.item1_txt: {
			ScreenManager.getScreenManager().goBackPage();
			finish();
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	public void doQuery() {
		// Shows the spinner and hides any earlier message before the request goes out; setContent,
		// dataIsEmpty and linkDead each hide the spinner again.
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("hp_code", Static.hp_code);
		params.put("client_user_id", preferencesUtil.getYhlsh());
		// The id Static.USERRECORD passed here is the one showResult matches on; results with any
		// other id are ignored there.
		new LLAsyTask(this, this, false, true).execute(new HttpQry("GET",
				Static.USERRECORD, Static.urlStringoprBooking, params));
		
	}

	public void showSuggestMsg(){
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(UserRecordActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int id, Object result) {
		// When code is "ok" but the record list is null, the empty message shows.
		if (id == Static.USERRECORD) {
			commonality = (Commonality) result;
			// Code "ok" with at least one record shows the list, and "ok" with an empty list shows
			// the empty message. Any other code, including null, shows the retry message.
			if("ok".equals(commonality.getCode())){
				if (null != commonality.getRecords()) {
					if (commonality.getRecords().size() != 0) {
						setContent();
					} else {
						dataIsEmpty();
					}
				} else {
					dataIsEmpty();
				}
			}else{
				linkDead();
			}
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode标示请求的标示 resultCode表示有数据
		if (resultCode == RESULT_OK) {
			// UserRecordActivityD returns RESULT_OK with isRefresh true after a successful
			// cancellation. A missing extra defaults to false, so other results do nothing.
			boolean isRefresh = data.getBooleanExtra("isRefresh", false);
			if(isRefresh){
				final Map<String, Object> params = new HashMap<String, Object>();
				params.put("hp_code", Static.hp_code);
				params.put("client_user_id", preferencesUtil.getYhlsh());
				// Re-sends doQuery's request but leaves the spinner and message views as they are.
				new LLAsyTask(this, this, false, true).execute(new HttpQry("GET",
						Static.USERRECORD, Static.urlStringoprBooking, params));
			}
		}
	}

	class MyListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The adapter is attached only in setContent, which runs only after a non-empty list
			// has been stored.
			return commonality.getRecords().size();
		}

		@Override
		public Object getItem(int position) {
			return commonality.getRecords().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderFocus_l holder = null;
			// holder is set to null just above, so this branch runs on every call: a recycled
			// convertView is reused, but its child views are looked up and tagged again.
			if (holder == null) {
				holder = new ViewHolderFocus_l();
				if (convertView == null) {
					convertView = View.inflate(UserRecordActivity.this,
							R.layout.record_list_item, null);
				}
				holder.r_time_txt = (TextView) convertView
						.findViewById(R.id.r_time_txt);
				holder.h_doctor_txt = (TextView) convertView
						.findViewById(R.id.h_doctor_txt);
				holder.r_p_txt = (TextView) convertView
						.findViewById(R.id.r_p_txt);
				holder.r_state_txt = (TextView) convertView
						.findViewById(R.id.r_state_txt);

				holder.r_img_type = (ImageView) convertView
						.findViewById(R.id.r_img_type);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderFocus_l) convertView.getTag();
			}

			//上、下午
			if (commonality.getRecords().get(position).getStart_paragraph().equals("00:00")) {

				if (commonality.getRecords().get(position).getNoon_code().equals("0")) {
					str_ = "上午";
				} else {
					str_ = "下午";
				}
			} else {
				str_ = commonality.getRecords().get(position).getStart_paragraph() + "-" 
						+ commonality.getRecords().get(position).getEnd_paragraph();
			}
			holder.r_time_txt.setText(commonality.getRecords().get(position)
					.getSee_date()
					+ "  ("
					+ str_
					+ ")");

			holder.h_doctor_txt.setText(commonality.getRecords().get(position)
					.getDoct_name());
			holder.r_p_txt.setText(commonality.getRecords().get(position)
					.getName());
			
			//0:退号成功 1:预约成功  2:取消(停诊)  3:完成就诊
			if (commonality.getRecords().get(position).getStatus().equals("0")) {
				holder.r_state_txt.setCompoundDrawables(state_n, null, null,
						null);
				holder.r_state_txt.setText("退号成功");
			} else if (commonality.getRecords().get(position).getStatus()
					.equals("1")) {
				holder.r_state_txt.setCompoundDrawables(state_c, null, null,
						null);
				holder.r_state_txt.setText("预约成功");
			} else if (commonality.getRecords().get(position).getStatus()
					.equals("2")) {
				holder.r_state_txt.setCompoundDrawables(state_s, null, null,
						null);
				holder.r_state_txt.setText("取消(停诊)");
			} else if (commonality.getRecords().get(position).getStatus()
					.equals("3")) {
				holder.r_state_txt.setCompoundDrawables(state_o, null, null,
						null);
				holder.r_state_txt.setText("完成就诊");
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(UserRecordActivity.this,
							UserRecordActivityD.class);
					Bundle mBundle = new Bundle();
					// The tapped Record goes as a Serializable extra under "Record", the key
					// UserRecordActivityD reads back.
					mBundle.putSerializable("Record", commonality
							.getRecords().get(position));
					intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(
							UserRecordActivity.this, intent, true);
				}
			});

			return convertView;
		}
	}

	/**
	 * Caches one row's child views as the tag of that row's convertView.
	 */
	private static class ViewHolderFocus_l {
		public TextView r_time_txt = null;
		public ImageView r_img_type = null;
		public TextView h_doctor_txt = null;
		public TextView r_p_txt = null;
		public TextView r_state_txt = null;
	}

}
