/*
 * Signs a user in. The header gets cancel and register buttons, and the name field is prefilled
 * from the stored user id. Tapping login sends the trimmed credentials to Static.LOGIN through
 * LLAsyTask, with this activity as its Qry callback. On success, showResult writes the first login
 * model's fields to preferencesUtil and sets Static.isLog, which MoreActivity reads to gate its
 * member pages. Cancel, register and success all leave this page through ScreenManager.
 */
package com.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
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

public class LoginActivity extends BaseActivity implements Qry , View.OnClickListener {
	
	private Button button_log, forget_pass_img;
	private String  userName, psw;
	private EditText editText_name, editText_psw;
	private CustomizeToast customizeToast;//自定义提示
	private ShowProgress showProgress;//自定义进度条

	@Override
	public void initView() {
		setContentView(R.layout.activity_login);
		setTitle();
		setContent();
	}

	/**
	 * Also creates the toast helper that userLogin and showResult use, so it must run before any
	 * click can arrive.
	 */
	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.login));
		textView.setVisibility(View.VISIBLE);	
		//设置左边按钮
		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("取消");
		teViewClose.setOnClickListener(this);
		//设置右边注册按钮
		Button button = (Button) findViewById(R.id.item3);
		button.setVisibility(View.VISIBLE);
		button.setText("注册");
		button.setOnClickListener(this);
	}
	
	private void setContent() {
		button_log = (Button) findViewById(R.id.user_login);
		button_log.setOnClickListener(this);
		forget_pass_img = (Button) findViewById(R.id.forget_pass_img);
		forget_pass_img.setOnClickListener(this);
		editText_name = (EditText) findViewById(R.id.username_input);
		editText_psw = (EditText) findViewById(R.id.pswd_input);
		// The user id saved by a previous successful login in showResult is shown here, so a
		// returning user only types the password.
		editText_name.setText(preferencesUtil.getUserId());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.user_login:
			userLogin();
			break;
		case R.id.forget_pass_img:
			Intent intent1 = new Intent(LoginActivity.this,
					ForgetPassActivity.class);
			ScreenManager.getScreenManager().StartPage(this, intent1, true);
			break;
		case R.id.item1_txt:
			ScreenManager.getScreenManager().goBackPage();
			finish();
			break;
		case R.id.item3:
			ScreenManager.getScreenManager().goBackPage();
			finish();
			Intent intent = new Intent(LoginActivity.this,
					RegisterActivity.class);
			ScreenManager.getScreenManager().StartPage(this, intent, true);
			break;
		default:
			break;
		}
	}

	private void userLogin() {
		userName = editText_name.getText().toString().trim();
		psw = editText_psw.getText().toString().trim();
		// Both fields must be non-empty after trimming; input made only of spaces counts as empty
		// and shows the toast without sending a request.
		if (userName != null && userName.length()> 0 && psw != null && psw.length()>0) {
			// Sent in a POST body, so the password stays out of the URL.
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("hp_code", Static.hp_code);
			maps.put("userid", userName);
			// The request carries the MD5 from Static.MD5 of the trimmed password, not the typed
			// text.
			maps.put("password", Static.MD5(psw));
			maps.put("type", "app");
			// The push id is appended to Static.urlStringLogin, while the other fields go in the
			// map; Static.LOGIN tags the request so showResult can recognise its reply.
			new LLAsyTask(this, this, true, true)
					.execute(new HttpQry("POST", Static.LOGIN, Static.urlStringLogin+preferencesUtil.getPushId(),
							null, null, maps));
		} else {
			customizeToast.SetToastShow("请正确输入用户名和密码");
		}
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		// The dialog is shown through handler rather than directly, so it appears from the
		// handler's thread whichever thread calls this.
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(LoginActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int id, Object result) {
		if (id==Static.LOGIN) {
			Commonality commonality = (Commonality) result;
			// Only a code of exactly "ok" counts as success; any other code shows the server's msg
			// and leaves the stored login state unchanged.
			if ("ok".equals(commonality.getCode())) {
				customizeToast.SetToastShow(getResources().getString(R.string.login_succeed));
				// Every stored field comes from the first entry of getLoginModels, so a success
				// reply is expected to carry at least one login model.
				preferencesUtil.setYhlsh(commonality.getLoginModels().get(0).getClient_user_id());
				preferencesUtil.setUserId(commonality.getLoginModels().get(0).getClient_login_number());
				preferencesUtil.setNick(commonality.getLoginModels().get(0).getNickname());
				preferencesUtil.setSex(commonality.getLoginModels().get(0).getSex());
				preferencesUtil.setHeadPortrait(commonality.getLoginModels().get(0).getHeadportrait());
				preferencesUtil.setIsLog(true);
				// MoreActivity checks this flag before opening its member-only pages.
				Static.isLog = true;
				ScreenManager.getScreenManager().goBackPage();
				finish();
			}else {
				customizeToast.SetToastShow(commonality.getMsg());
			}
		}
	}
}
