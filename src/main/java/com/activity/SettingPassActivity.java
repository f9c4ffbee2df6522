/*
 * Lets a user set a new password for the phone number passed in the launch intent's "phone" extra.
 * onClick checks both fields (trimmed, 6 to 16 characters, equal) and sends the MD5 of the
 * password through LLAsyTask as request Static.SETPASS. The reply comes back through the Qry
 * callbacks, where showResult either shows the server's message or moves the user on to
 * LoginActivity. setTitle must run before any click, since it creates the toast and stores
 * upIntent.
 */
package com.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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

public class SettingPassActivity extends BaseActivity implements Qry, View.OnClickListener {
	private EditText set_pass_edit, set_pass_two_edit;
	private TextView set_ok_txt;
	private CustomizeToast customizeToast;
	private Intent upIntent;
	private ShowProgress showProgress;

	@Override
	public void initView() {
		setContentView(R.layout.activity_settingpass);
		setTitle();
		initContent();
	}

	/**
	 * 设置title
	 */
	private void setTitle() {
		customizeToast = new CustomizeToast(SettingPassActivity.this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("设置新密码");
		textView.setVisibility(View.VISIBLE);
		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(this);
		upIntent = getIntent();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.set_ok_txt:
			// All checks use trimmed text, so "  abc12  " counts as 5 characters and is rejected;
			// the trimmed value is also what gets hashed.
			if (set_pass_edit.getText().toString().trim().equals("")
					|| set_pass_edit.getText().toString().trim().length() < 6
					|| set_pass_edit.getText().toString().trim().length() > 16)
				customizeToast.SetToastShow("新密码长度应为6-16位!");
			else if (set_pass_two_edit.getText().toString().trim().equals("")
					|| set_pass_two_edit.getText().toString().trim().length() < 6
					|| set_pass_two_edit.getText().toString().trim().length() > 16)
				customizeToast.SetToastShow("确认密码长度应为6-16位!");
			else if (!set_pass_two_edit.getText().toString().trim()
					.equals(set_pass_edit.getText().toString().trim()))
				customizeToast.SetToastShow("两次密码不一致");
			else {
				// Sent in a POST body, so the password stays out of the URL.
				Map<String, String> params = new HashMap<String, String>();
				params.put("hp_code", Static.hp_code);
				params.put("mobile_phone", upIntent.getStringExtra("phone"));
				params.put("flag", "0");
				params.put("password", Static.MD5(set_pass_edit.getText()
						.toString().trim()));
				// The activity serves as both the context and the Qry listener, so the reply
				// arrives in showResult tagged Static.SETPASS.
				new LLAsyTask(this, this, true, true).execute(new HttpQry(
						"POST", Static.SETPASS, Static.urlStringSetpass, null, null, params));
			}
			break;
		case R.id.item1_txt:
			// The back label both returns through ScreenManager and finishes this screen.
			ScreenManager.getScreenManager().goBackPage();
			finish();
			break;
		default:
			break;
		}
	}

	private void initContent() {
		set_pass_edit = (EditText) findViewById(R.id.set_pass_edit);
		set_pass_two_edit = (EditText) findViewById(R.id.set_pass_two_edit);
		set_ok_txt = (TextView) findViewById(R.id.set_ok_txt);
		set_ok_txt.setOnClickListener(this);
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(SettingPassActivity.this,
				getResources().getString(R.string.loading));
		// Showing the progress dialog is posted through handler rather than done inline, so this
		// callback does not touch the UI directly.
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(SettingPassActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int id, Object result) {
		// Only the SETPASS reply is handled. A code of "error" shows the server's own message; any
		// other code counts as success.
		if (id == Static.SETPASS) {
			Commonality comm = (Commonality) result;

			if (comm.getCode().equals("error")) {
				customizeToast.SetToastShow(comm.getMsg());
			} else {
				customizeToast.SetToastShow("密码修改成功,请重新登录!");
				Intent intent = new Intent(SettingPassActivity.this,
						LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(
						SettingPassActivity.this, intent, true);
				// Finished after starting login, so going back does not return to the used form.
				finish();
			}
		}
	}
}
