/*
 * Sets a new password for the stored phone number. onClick checks that both trimmed fields are 6
 * to 16 characters long and identical, then sends the hashed password with flag "1" under
 * Static.SETPASS. On a reply other than "error", the login state is cleared in both Static and
 * preferencesUtil so the user must sign in again, and the page closes.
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

/**
 * 登陆修改密码
 */
public class UserPassActivity extends BaseActivity implements Qry,
		View.OnClickListener {
	private EditText set_pass_edit;
	private EditText set_pass_two_edit;
	private TextView set_ok_txt;
	private ShowProgress showProgress; // 进度条对象
	private Intent upIntent;// 启动本页面的 Intent
	private CustomizeToast customizeToast;// 这个是自定义toast

	@Override
	public void initView() {
		setContentView(R.layout.activity_settingpass);
		setTitle();
		initContent();
	}

	/**
	 * set title
	 */
	private void setTitle() {
		customizeToast = new CustomizeToast(this);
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
		switch (v.getId()) {
		case R.id.set_ok_txt:
			// Checks run in order and stop at the first failure: new password length, confirm
			// length, then match. For example, "abc12" (5 characters) fails the first check, while
			// "abc123" with "abc124" passes both lengths and fails the match. Surrounding spaces
			// are trimmed before counting.
			if (set_pass_edit.getText().toString().trim().equals("")
					|| set_pass_edit.getText().toString().trim().length() < 6
					|| set_pass_edit.getText().toString().trim().length() > 16) {
				customizeToast.SetToastShow("新密码长度应为6-16位!");
			} else if (set_pass_two_edit.getText().toString().trim().equals("")
					|| set_pass_two_edit.getText().toString().trim().length() < 6
					|| set_pass_two_edit.getText().toString().trim().length() > 16) {
				customizeToast.SetToastShow("确认密码长度应为6-16位!");
			} else if (!set_pass_two_edit.getText().toString().trim()
					.equals(set_pass_edit.getText().toString().trim())) {
				customizeToast.SetToastShow("俩次密码不一致");
			} else {
				// Sent in a POST body, so the password stays out of the URL.
				Map<String, String> params = new HashMap<String, String>();
				params.put("hp_code", Static.hp_code);
				// mobile_phone is read from getUserId, which UserMyinfoActivity sets to the login
				// number after a successful profile save.
				params.put("mobile_phone", preferencesUtil.getUserId());
				params.put("flag", "1");
				// Only the Static.MD5 result of the trimmed text goes into the request, never the
				// typed text itself.
				params.put("password",
						Static.MD5(set_pass_edit.getText().toString().trim()));
				// The two nulls take the places where UserMyinfoActivity passes a file path and
				// field name, so this request attaches no file.
				new LLAsyTask(UserPassActivity.this, this, true, true)
						.execute(new HttpQry("POST", Static.SETPASS,
								Static.urlStringSetpass, null, null, params));
			}
			break;
		case R.id.item1_txt:
			ScreenManager.getScreenManager().goBackPage();
			UserPassActivity.this.finish();
			break;
		default:
			break;
		}

	}

	/**
	 * init Content
	 */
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
		showProgress = ShowProgress.getInstance(this, getResources().getString(
				R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(UserPassActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int id, Object result) {
		// Only "error" is treated as failure, and it shows the server's message. Any other code
		// logs the user out and leaves the page.
		if (id == Static.SETPASS) {
			Commonality commonality = (Commonality) result;
			if (commonality.getCode().equals("error")) {
				customizeToast.SetToastShow(commonality.getMsg());
			} else {
				customizeToast.SetToastShow("密码修改成功,请重新登录!");
				Static.isLog = false;
				preferencesUtil.setIsLog(false);
				ScreenManager.getScreenManager().goBackPage();
				UserPassActivity.this.finish();
			}
		}
	}

}
