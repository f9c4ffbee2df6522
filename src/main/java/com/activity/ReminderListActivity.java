/*
 * Shows one type of reminder for the current user and keeps a local REMIND table in step with the
 * server's list. initView runs setTitle before setContent, because setTitle reads the intent's
 * Commonality and remind_type, which setContent and the adapter then use. The right button sends a
 * QUERYREMIND request, and its reply opens ReminderSettingActivity. When that screen returns
 * RESULT_OK with isRefresh, a QUERYREMINDD request follows. Its reply replaces upCommonality,
 * redraws the list and writes the rows to the database. The adapter reads upCommonality on every
 * call, so swapping the field and notifying is enough to show the new list.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.db.DatabaseHelper;
import com.interfaces.Qry;
import com.model.Commonality;
import com.lorrelia.HttpQry;
import com.lorrelia.LLAsyTask;
import com.util.Static;
import com.syvaza.CustomizeToast;
import com.syvaza.ShowProgress;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReminderListActivity extends BaseActivity implements OnClickListener, Qry {
	private LinearLayout layout_reminder;
	private ListView listView_reminder;
	private MyListAdapter adapter;
	private ShowProgress showProgress;
	private Button button_right;
	private Intent upIntent;
	private Bundle upBundle;
	private Commonality upCommonality;
	private DatabaseHelper databaseHelper;
	/**
	 * Rows read from REMIND in setTitle; only their count is used, to decide whether to seed the
	 * table.
	 */
	private List<Map> list;
	/**
	 * Both flags start false and are overwritten only by onActivityResult. They are then written
	 * into each stored row on the next QUERYREMINDD reply.
	 */
	private boolean isadd, isopen = false;
	private String remind_type;
	private CustomizeToast customizeToast;

	@Override
	public void initView() {
		setContentView(R.layout.activity_reminderlist);
		setTitle();
		setContent();
	}

	private void setTitle() {
		databaseHelper = new DatabaseHelper(this);
		customizeToast = new CustomizeToast(this);
		upIntent = getIntent();
		upBundle = upIntent.getExtras();
		// Requires the "commonality" serializable extra. Both setContent and MyListAdapter read
		// its detail list.
		upCommonality = (Commonality) upBundle.getSerializable("commonality");
		remind_type = upIntent.getStringExtra("remind_type");
		Map<String, Object> param1 = new LinkedHashMap<String, Object>();
		param1.put("user_id", preferencesUtil.getUserId());
		param1.put("remind_type", remind_type);
		Map<String, Object> param2 = new LinkedHashMap<String, Object>();
		param2.put("is_remind", null);
		list = databaseHelper.getdata("REMIND", param1, param2);
		// Seeds the table only when this user has no stored rows of this type, so reopening the
		// screen does not duplicate them. Here is_remind is always false, since onActivityResult
		// has not run yet on a fresh screen.
		if (list.size() == 0) {
			for (int i = 0, size = upCommonality.getQueryRemindDetials()
					.size(); i < size; i++) {
				Map<String, Object> param = new LinkedHashMap<String, Object>();
				param.put("user_id", preferencesUtil.getUserId());
				param.put("remind_id", upCommonality
						.getQueryRemindDetials().get(i).getRemind_id());
				param.put("remind_type", upCommonality
						.getQueryRemindDetials().get(i).getRemind_type());
				// The detail's check date is stored under the remind_time column.
				param.put("remind_time", upCommonality
						.getQueryRemindDetials().get(i).getCheck_date());
				param.put("remind_title", upCommonality
						.getQueryRemindDetials().get(i).getRemind_title());
				param.put("remind_content",
						upCommonality.getQueryRemindDetials().get(i)
								.getRemind_content());
				param.put("is_remind", isopen);
				databaseHelper.CreateData("REMIND", param);
			}
		}
		TextView textView = (TextView) findViewById(R.id.item2);
		// Requires the remind_type extra. "1" and "2" get their own titles, and every other value,
		// such as "3", falls to the last title.
		if (remind_type.equals("1")) {
			textView.setText("产检提醒");
		} else if (remind_type.equals("2")) {
			textView.setText("产后复诊提醒");
		} else {
			textView.setText("儿童保健提醒");
		}
		textView.setVisibility(View.VISIBLE);

		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(this);
	}

	private void setContent() {
		layout_reminder = (LinearLayout) findViewById(R.id.layout_reminder);
		listView_reminder = (ListView) findViewById(R.id.listView_reminder);
		button_right = (Button) findViewById(R.id.item3);
		button_right.setVisibility(View.VISIBLE);
		button_right.setOnClickListener(this);
		// An empty detail list shows the placeholder layout and no adapter is created; the
		// QUERYREMINDD reply creates it later.
		if (upCommonality.getQueryRemindDetials().size() > 0) {
			layout_reminder.setVisibility(View.GONE);
			listView_reminder.setVisibility(View.VISIBLE);
			button_right.setText("设置");
			adapter = new MyListAdapter();
			listView_reminder.setAdapter(adapter);
		} else {
			layout_reminder.setVisibility(View.VISIBLE);
			listView_reminder.setVisibility(View.GONE);
			button_right.setText("设置");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.item1_txt:
			ScreenManager.getScreenManager().goBackPage();
			finish();
			break;

		case R.id.item3:
			// Every assignment of this button's text in this class sets the settings label, so a
			// tap sends the QUERYREMIND request. The reply arrives in showResult with the same id.
			if (button_right.getText().equals("设置")) {

				Map<String, Object> param = new HashMap<String, Object>();
				param.put("hp_code", Static.hp_code);
				param.put("user_id", preferencesUtil.getUserId());
				param.put("remind_type", remind_type);
				new LLAsyTask(this, this, true, true)
						.execute(new HttpQry("GET", Static.QUERYREMIND,
								Static.urlStringQueryRemind, param));
			} else {
				Intent intent = new Intent(ReminderListActivity.this,
						ReminderSettingActivity.class);
				intent.putExtra("remind_type", remind_type);
				intent.putExtra("title", "设置");
				intent.putExtra("remindtime", "");

				intent.putExtra("remindissend", "");
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {

		// No progress dialog is shown once the activity is finishing. The show call is posted to
		// the handler rather than made directly.
		if (!this.isFinishing()) {
			this.showProgress = ShowProgress.getInstance(this, getResources()
					.getString(R.string.loading));
			handler.post(new Runnable() {
				@Override
				public void run() {
					showProgress.showProgress(ReminderListActivity.this);
				}
			});
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int id, Object result) {
		// A QUERYREMIND reply opens the setting screen, passing the first entry's benchmark time
		// and send flag, or empty ones for an empty list. A null list opens nothing.
		if (id == Static.QUERYREMIND) {
			Commonality commonality = (Commonality) result;
			if ("ok".equals(commonality.getCode())) {
				if (commonality.getQueryRemintimes() != null) {

					Intent intent = new Intent(ReminderListActivity.this,
							ReminderSettingActivity.class);
					intent.putExtra("remind_type", remind_type);
					intent.putExtra("title", "设置");
					intent.putExtra("remindtime", commonality.getQueryRemintimes().isEmpty() ? ""
							: commonality.getQueryRemintimes().get(0).getBenchmark_time());

					intent.putExtra("remindissend", commonality.getQueryRemintimes().isEmpty() ? ""
							: commonality.getQueryRemintimes().get(0).getIs_send_massge());
					ScreenManager.getScreenManager().StartPage(this, intent,
							true);
				}

			} else {

				customizeToast.SetToastShow(commonality.getMsg());
			}
		}
		// Refreshes the list after the setting screen reports a change. upCommonality is replaced
		// before notifyDataSetChanged, so getCount and getView already see the new list.
		if (id == Static.QUERYREMINDD) {
			Commonality commonality = (Commonality) result;
			if ("ok".equals(commonality.getCode())) {
				layout_reminder.setVisibility(View.GONE);
				listView_reminder.setVisibility(View.VISIBLE);
				button_right.setText("设置");
				upCommonality = commonality;
				// The adapter is still null only when the screen opened with an empty list and
				// setContent skipped creating it.
				if (adapter == null) {
					adapter = new MyListAdapter();
					listView_reminder.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				// Both loops below walk the same fresh detail list, writing one insert or one
				// update per entry.
				int size = commonality.getQueryRemindDetials().size();
				// isadd comes from the setting screen: false after an add, true after an update
				// of existing rows. Rows are inserted only when none of this type are stored yet
				// (none were seeded on open); else they are updated, matching user_id plus
				// remind_id.
				Map<String, Object> stored = new LinkedHashMap<String, Object>();
				stored.put("user_id", preferencesUtil.getUserId());
				stored.put("remind_type", remind_type);
				if (!isadd && databaseHelper.getdata("REMIND", stored, stored).size() == 0) {
					for (int i = 0; i < size; i++) {

						Map<String, Object> param = new LinkedHashMap<String, Object>();
						param.put("user_id", preferencesUtil.getUserId());
						param.put("remind_id", commonality
								.getQueryRemindDetials().get(i).getRemind_id());
						param.put(
								"remind_type",
								commonality.getQueryRemindDetials().get(i)
										.getRemind_type());
						param.put(
								"remind_time",
								commonality.getQueryRemindDetials().get(i)
										.getCheck_date());
						param.put(
								"remind_title",
								commonality.getQueryRemindDetials().get(i)
										.getRemind_title());
						param.put(
								"remind_content",
								commonality.getQueryRemindDetials().get(i)
										.getRemind_content());
						param.put("is_remind", isopen);
						databaseHelper.CreateData("REMIND",
								param);
					}
				} else {
					// The update keeps each row's user_id and remind_id as the match keys and
					// rewrites time, title, content and is_remind. For example, three details lead
					// to three updateData calls.
					for (int i = 0; i < size; i++) {

						Map<String, Object> param = new LinkedHashMap<String, Object>();
						param.put(
								"remind_time",
								commonality.getQueryRemindDetials().get(i)
										.getCheck_date());
						param.put(
								"remind_title",
								commonality.getQueryRemindDetials().get(i)
										.getRemind_title());
						param.put(
								"remind_content",
								commonality.getQueryRemindDetials().get(i)
										.getRemind_content());
						param.put("is_remind", isopen);
						Map<String, Object> param1 = new LinkedHashMap<String, Object>();
						param1.put("user_id", preferencesUtil.getUserId());
						param1.put("remind_id", commonality
								.getQueryRemindDetials().get(i).getRemind_id());
						databaseHelper.updateData("REMIND",
								param, param1);
					}
				}
			} else {

				customizeToast.SetToastShow(commonality.getMsg());
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled. Leaving the setting screen through its back button sets no
		// result, so nothing is refreshed.
		switch (resultCode) {
		case RESULT_OK:
			// For example, a successful add sends isadd false. A successful update while this type
			// had stored rows sends true, which selects the update branch in showResult.
			isadd = data.getBooleanExtra("isadd", false);
			isopen = data.getBooleanExtra("isopen", false);
			if (data.getBooleanExtra("isRefresh", false)) {

				Map<String, Object> param1 = new HashMap<String, Object>();
				param1.put("hp_code", Static.hp_code);
				param1.put("user_id", preferencesUtil.getUserId());
				param1.put("remind_type", remind_type);
				new LLAsyTask(this, this, true, true)
						.execute(new HttpQry("GET", Static.QUERYREMINDD,
								Static.urlStringQueryRemindDetial,param1));
			}
			break;
		}
	}

	/**
	 * Serves rows straight from upCommonality's detail list, so position indexes that list
	 * directly.
	 */
	class MyListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return upCommonality.getQueryRemindDetials().size();
		}

		@Override
		public Object getItem(int position) {
			return upCommonality.getQueryRemindDetials().get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position; no stable id is kept.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// 配置item view到viewholder中去
			ViewHolderFocus_l holder = null;
			if (null == holder) {
				holder = new ViewHolderFocus_l();
				// A recycled view is reused, but its two TextViews are still looked up again and
				// the holder is re-tagged on each call.
				if (convertView == null) {
					convertView = View.inflate(ReminderListActivity.this,
							R.layout.item_text_tow_line, null);
				}
				holder.textView_title = (TextView) convertView
						.findViewById(R.id.remind_list_title);
				holder.textView_content = (TextView) convertView
						.findViewById(R.id.remind_list_content);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolderFocus_l) convertView.getTag();
			}
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

			// The title line is the remind title and the check date, joined by four spaces.
			holder.textView_title.setText(upCommonality
					.getQueryRemindDetials().get(position).getRemind_title()
					+ "    "
					+ upCommonality.getQueryRemindDetials().get(position)
							.getCheck_date());
			holder.textView_content.setText(upCommonality
					.getQueryRemindDetials().get(position).getRemind_content());

			// A row tap opens WebViewActivity on the detail page. The URL is built from the row's
			// css_folder and remind_id plus hp_code, user_id and remind_type. position is final so
			// this listener can capture it.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String url = Static.webAddress
							+ "reminder/remindDetail.do" + "?"
							+ "css_folder="
							+ upCommonality.getQueryRemindDetials()
									.get(position).getCss_folder()

							+ "&hp_code=" + Static.hp_code + "&user_id="
							+ preferencesUtil.getUserId() + "&remind_type="
							+ remind_type
							+ "&remind_id="
							+ upCommonality.getQueryRemindDetials()
									.get(position).getRemind_id();
					Intent intent = new Intent(ReminderListActivity.this,
							WebViewActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("title", "提醒详情");
					ScreenManager.getScreenManager().StartPage(
							ReminderListActivity.this, intent, true);
				}

			});
			return convertView;

		}

	}

	/**
	 * Holds the two TextViews of a row, attached to the row view through setTag.
	 */
	private static class ViewHolderFocus_l {
		public TextView textView_title = null;
		public TextView textView_content = null;
	}
}
