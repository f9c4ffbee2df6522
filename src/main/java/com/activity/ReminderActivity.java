/*
 * Lets the user pick one of three reminder kinds and fetches the matching revisit reminders for
 * the logged-in user. Each tap stores its type code in remind_type and calls doQuery. When the
 * reply is ok, showResult passes both the type and the whole Commonality result to
 * ReminderListActivity; otherwise the server message is shown as a toast.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.interfaces.Qry;
import com.model.Commonality;
import com.lorrelia.HttpQry;
import com.lorrelia.LLAsyTask;
import com.util.Static;
import com.syvaza.CustomizeToast;
import com.syvaza.ShowProgress;

import java.util.HashMap;
import java.util.Map;

/**
 * 复诊提醒
 * 
 */
public class ReminderActivity extends BaseActivity implements Qry,View.OnClickListener{
	private TextView antenatal_reminder_txt;
	private TextView postpartum_reminder_txt;
	private TextView child_reminder_txt;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	/**
	 * The type code sent with each query: "1", "2" or "3", set by the three text views before
	 * doQuery runs, with "1" as the default.
	 */
	private String remind_type = "1";
	@Override
	public void initView() {
		setContentView(R.layout.activity_reminder);
		setTitle();
		setContent();
	}
	private void setTitle(){
		customizeToast = new CustomizeToast(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("复诊提醒");
		textView.setVisibility(View.VISIBLE);
		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(this);
	}
	private void setContent(){
		antenatal_reminder_txt = (TextView) findViewById(R.id.antenatal_reminder_txt);
		postpartum_reminder_txt = (TextView) findViewById(R.id.postpartum_reminder_txt);
		child_reminder_txt = (TextView) findViewById(R.id.child_reminder_txt);
		antenatal_reminder_txt.setOnClickListener(this);
		postpartum_reminder_txt.setOnClickListener(this);
		child_reminder_txt.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			//返回
			case R.id.item1_txt:
				ScreenManager.getScreenManager().goBackPage();
				this.finish();
				break;
			//产前提醒
			case R.id.antenatal_reminder_txt:
				remind_type = "1";
				doQuery();
				break;
			//产后提醒
			case R.id.postpartum_reminder_txt:
				remind_type = "2";
				doQuery();
				break;
			//儿科提醒
			case R.id.child_reminder_txt:
				remind_type = "3";
				doQuery();
				break;
			default:
				break;
		}
	}

	@Override
	public void doQuery() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("hp_code", Static.hp_code);
		// This is the value stored by preferencesUtil.setUserId, which RegisterActivity fills with
		// the login number.
		map.put("user_id", preferencesUtil.getUserId());
		map.put("remind_type", remind_type);
		new LLAsyTask(this, this,true, true).execute(
				new HttpQry("GET",Static.QUERYREMINDD,Static.urlStringQueryRemindDetial, map));
		
	}

	@Override
	public void showSuggestMsg() {
		// The dialog is skipped once the activity is finishing.
		if (!isFinishing()) {
			showProgress = ShowProgress.getInstance(
					this, 
					getResources().getString(R.string.loading));
			handler.post(new Runnable() {
				@Override
				public void run() {
					showProgress.showProgress(ReminderActivity.this);
				}
			});
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		
	}

	@Override
	public void showResult(int id, Object result) {
		if (id == Static.QUERYREMINDD) {
			Commonality commonality = (Commonality) result;
			if ("ok".equals(commonality.getCode())) {
				Intent intent = new Intent(this,ReminderListActivity.class);
				// The type is passed on its own so the list page knows which kind it shows.
				intent.putExtra("remind_type", remind_type);
				Bundle bundle = new Bundle();
				// The whole result travels as a Serializable extra under the key "commonality", so
				// Commonality must implement Serializable.
				bundle.putSerializable("commonality", commonality);
				intent.putExtras(bundle);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			}else {
				// Any code other than ok shows the server's message and stays on this page.
				customizeToast.SetToastShow(commonality.getMsg());
			}
			
		}
	}

}
