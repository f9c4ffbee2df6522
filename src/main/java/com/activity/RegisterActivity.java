/*
 * Registers a new account by phone number: the screen collects a phone number, a verification code
 * and a password, first asks the server to send a code, then submits the registration. Both
 * requests run through LLAsyTask with this activity as the Qry callback, and replies come back in
 * showResult, told apart by the id Static.AUTH or Static.REGISTER. A MyCount countdown locks the
 * code button for 60 seconds after each code request. On success the returned login data is stored
 * through preferencesUtil, the logged-in flag is set, and the page opens PerfectRegisterActivity
 * and closes itself.
 */
package com.activity;

import android.content.Intent;
import android.os.CountDownTimer;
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
import com.syvaza.CustomizeDialog;
import com.syvaza.CustomizeToast;
import com.syvaza.ShowProgress;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册页面
 * 
 */
public class RegisterActivity extends BaseActivity implements Qry,View.OnClickListener{
	private EditText editText_phone;
	private EditText editText_auth;
	private EditText editText_pwd;
	private Button	  button_auth;
	private TextView  textView_btn;
	private ShowProgress showProgress;
	/**
	 * Created on the first code request and reused for every later one.
	 */
	private MyCount mc;
	/**
	 * These three fields are refilled from the edit texts at the start of every click, so they
	 * always hold the values seen at the last click.
	 */
	private String phone_input;//电话号码
	private String auth_input;//验证码
	private String pwd_input;//密码
	private CustomizeToast customizeToast;
	private CustomizeDialog customizeDialog;
	@Override
	public void initView() {
		//显示主界面
		setContentView(R.layout.activity_register);
		//界面标题  			
		setTitle();
	
	}
	//设置标题
	private void setTitle(){
		customizeToast = new CustomizeToast(RegisterActivity.this); 
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.register));
		textView.setVisibility(View.VISIBLE);
		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("取消");
		teViewClose.setOnClickListener(this);
		// Runs from setTitle, after initView has set the layout and after the toast has been
		// created.
		findById();
	}
	private void  findById(){
		editText_phone = (EditText) findViewById(R.id.reg_phone_edit);
		editText_auth = (EditText) findViewById(R.id.reg_user_auth);
		editText_pwd  = (EditText) findViewById(R.id.reg_pswd_input);
		button_auth = (Button) findViewById(R.id.reg_btn_auth);
		button_auth.setOnClickListener(this);
		textView_btn = (TextView) findViewById(R.id.regist_butn);
		textView_btn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Map<String, Object> map = null;
		int id = v.getId();
		// Inputs are read and trimmed on every click, including the cancel tap, before the switch
		// picks the action.
		phone_input = editText_phone.getText().toString().trim();
		auth_input = editText_auth.getText().toString().trim();
		pwd_input = editText_pwd.getText().toString().trim();
		switch (id) {
			//返回
			case R.id.item1_txt:
				ScreenManager.getScreenManager().goBackPage();
				this.finish();
				break;
			//获取验证码
			case R.id.reg_btn_auth:
				
				//手机号不为空
				if (editText_phone.equals("")||editText_phone.length()<11) {
					customizeToast.SetToastShow(getResources().getString(R.string.phone_notnull));
				}else{
					if (mc == null) {
						// 60 * 1000 ms in total with a 1000 ms interval, so onTick fires about
						// once per second and the label counts down from about 60 to 1 before
						// onFinish.
						mc = new MyCount(60*1000,1000);

					}
					// The countdown starts before the request is sent, so the button stays locked
					// for the full minute even if the request fails.
					mc.start();
					map = new HashMap<String, Object>();
					map.put("hp_code", Static.hp_code);
					map.put("mobile_phone", editText_phone.getText().toString().trim());
					map.put("flag",0);
					// The reply arrives in showResult with id Static.AUTH.
					new LLAsyTask(this, this,true, true).execute(
							new HttpQry("GET",Static.AUTH,Static.urlStringAuth, map));
				}
				break;
			//注册
			case R.id.regist_butn:
				//手机号不为空
				if (editText_phone.equals("")||editText_phone.length()<11) {
					customizeToast.SetToastShow(getResources().getString(R.string.phone_notnull));
				}else if(auth_input.equals("")||auth_input.length()<6){
					customizeToast.SetToastShow(getResources().getString(R.string.auth_notnull));
				}else if(pwd_input == null || pwd_input.length()<6 || pwd_input.length()>16){
					customizeToast.SetToastShow(getResources().getString(R.string.pass_notnull_min));
				}else{
					// Sent in a POST body, so the password stays out of the URL.
					Map<String, String> params = new HashMap<String, String>();
					params.put("hp_code", Static.hp_code);
					params.put("mobile_phone", editText_phone.getText().toString().trim());
					params.put("rdnum", editText_auth.getText().toString().trim());
					// The value sent is the Static.MD5 result of the trimmed input, not the typed
					// text.
					params.put("password", Static.MD5(editText_pwd.getText().toString().trim()));
					new LLAsyTask(this, this,true, true).execute(
							new HttpQry("POST",Static.REGISTER,Static.urlStringRegister, null, null, params));
				}	
				break;
			default:
				break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown would keep this finished page and its views; it ends with the page.
		if (mc != null) {
			mc.cancel();
		}
	}
	   /*定义一个倒计时的内部类*/
    class MyCount extends CountDownTimer {     
        public MyCount(long millisInFuture, long countDownInterval) {     
            super(millisInFuture, countDownInterval);     
        }     
        @Override     
        public void onFinish() {
        	// Runs once the 60 seconds are up: re-enables the button and restores its original
        	// label and white text.
        	button_auth.setEnabled(true);
        	button_auth.setText(getResources().getString(R.string.get_auth));
        	button_auth.setTextColor(RegisterActivity.this.getResources().getColor(R.color.white));
        }     
        @Override     
        public void onTick(long millisUntilFinished) {
        	// Each tick keeps the button disabled; integer division drops the remainder, so 45300
        	// ms left shows as 45 seconds.
        	button_auth.setEnabled(false);
        	button_auth.setText("重新获取"+millisUntilFinished /1000+"秒");
        	button_auth.setTextColor(RegisterActivity.this.getResources().getColor(R.color.gray_btn));
        }     
    }  
	@Override
	public void doQuery() {
		
	}

	@Override
	public void showSuggestMsg() {
		// The dialog is shown through handler.post rather than directly, so it is queued on that
		// handler's thread.
		showProgress = ShowProgress.getInstance(
				this, 
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(RegisterActivity.this);
			}
		});
	}

	@Override
	public void showResult(int id, Object result) {
		Commonality commonality = null;
		if (id == Static.AUTH) {
			commonality = (Commonality) result;
			// A code of "error" means the server refused, and its message is shown as is; any
			// other code is treated as success.
			if (commonality.getCode().equals("error")) {
				customizeToast.SetToastShow(commonality.getMsg());
			}else {
				customizeToast.SetToastShow("验证码已发送,请注意查收!");

			}
		}
		if (id == Static.REGISTER) {
			commonality = (Commonality) result;
			if (commonality.getCode().equals("error")) {
				customizeToast.SetToastShow(commonality.getMsg());
			}else {
				customizeToast.SetToastShow("注册成功!");
				// Only the first login model is read. Note the pairing: setYhlsh stores the client
				// user id, while setUserId stores the login number, which ReminderActivity later
				// sends as user_id.
				preferencesUtil.setYhlsh(commonality.getLoginModels().get(0).getClient_user_id());
				preferencesUtil.setUserId(commonality.getLoginModels().get(0).getClient_login_number());
				preferencesUtil.setNick(commonality.getLoginModels().get(0).getNickname());
				//登录状态标示
				Static.isLog = true;
				preferencesUtil.setIsLog(true);
				//注册成功后跳转到完善信息界面
				Intent intent = new Intent(RegisterActivity.this,PerfectRegisterActivity.class);
				// This page calls finish itself right after starting the next one, so it does not
				// stay behind it.
				ScreenManager.getScreenManager().StartPage(this, intent, false);
				this.finish();
			}
		}
	}
	@Override
	public void isSucceed(boolean isSucceed) {

	}

}
