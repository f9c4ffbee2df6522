/*
 * Lets a user reset a forgotten password in two steps: request an SMS verification code for a
 * phone number, then send the phone and code to the server. Both requests go through LLAsyTask
 * with this activity as the Qry listener, which is called back through showSuggestMsg and
 * showResult. The result id, Static.AUTH or Static.FORGETNEXT, tells which request answered. A
 * MyCount timer locks the code button for 60 seconds after each code request. When the code is
 * accepted, the phone number is passed on to SettingPassActivity.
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
import com.syvaza.CustomizeToast;
import com.syvaza.ShowProgress;

import java.util.HashMap;
import java.util.Map;

public class ForgetPassActivity extends BaseActivity implements Qry,View.OnClickListener {
	private EditText forget_phone_edit;
	private EditText forget_auth_edit;
	private Button forget_auth_btn;
	private TextView forget_next_txt;
	private ShowProgress showProgress;
	private CustomizeToast customizeToast;
	/**
	 * Countdown reused across code requests; it is created on the first valid code request, so it
	 * stays null until then.
	 */
	private MyCount mc;
	
	public ForgetPassActivity() {
	}
	@Override
	public void initView() {
		setContentView(R.layout.activity_forgetpass);
		setTitle();
		initContent();
	}
	/**
	 * 标题设置
	 * @Method: setTitle
	 */
	private void setTitle(){
		// The toast helper is created here, so setTitle must run before any click handler or
		// result callback uses customizeToast.
		customizeToast = new CustomizeToast(this);
		TextView teView = (TextView) findViewById(R.id.item2);
		teView.setText("忘记密码");
		teView.setVisibility(View.VISIBLE);
		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("取消");
		teViewClose.setOnClickListener(this);
	}
	
	/**
	 * 初始化页面控件
	 * @Method: initContent
	 */
	private void initContent(){

		forget_phone_edit = (EditText) findViewById(R.id.forget_phone_edit);
		forget_auth_edit = (EditText) findViewById(R.id.forget_auth_edit);
		forget_auth_btn = (Button) findViewById(R.id.forget_auth_btn);
		forget_auth_btn.setOnClickListener(this);
		forget_next_txt = (TextView) findViewById(R.id.forget_next_txt);
		forget_next_txt.setOnClickListener(this);
	}

	/**
	 * 监听事件
	 * @Method: onClick
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		int i = v.getId();
		switch (i) {
		case R.id.item1_txt:
			ScreenManager.getScreenManager().goBackPage();
			finish();
			break;
		case R.id.forget_auth_btn://获取验证码
			// A phone number is rejected only when its trimmed text is shorter than 11 characters;
			// the empty-string test is already covered by that length test.
			if(forget_phone_edit.getText().toString().trim().equals("") ||
					forget_phone_edit.getText().toString().trim().length()<11){
				customizeToast.SetToastShow(getResources().getString(R.string.phone_notnull));
			}else{
				// One timer is reused. onTick disables the button while it counts down, and
				// onFinish enables it again for the next request.
				if(mc==null){
					mc=new MyCount(60*1000,1000);
				}
				mc.start();
				// The request carries hp_code, the trimmed phone and flag=1. The "sent" toast
				// appears at once, before the server replies, and showResult shows a second
				// message when the reply arrives.
				Map<String, Object> parma = new HashMap<String, Object>();
				parma.put("hp_code", Static.hp_code);
				parma.put("mobile_phone", forget_phone_edit.getText().toString().trim());
				parma.put("flag", 1);
				customizeToast.SetToastShow("验证码已发送，请查收");
				new LLAsyTask(ForgetPassActivity.this, this, true, true).execute(new HttpQry(
						"GET", Static.AUTH, Static.urlStringAuth, parma));
			}
			break;
		case R.id.forget_next_txt://下一步
			if(forget_phone_edit.getText().toString()!=null && 
					forget_auth_edit.getText().toString().trim()!=null){
				// The phone is checked here untrimmed, while the code is trimmed before its
				// 6-character check. For example, an 11-digit number with one trailing space has
				// length 12 and is rejected.
				if(forget_phone_edit.getText().toString().length()!=11){
					customizeToast.SetToastShow("手机号应为11位");
				}else if(forget_auth_edit.getText().toString().trim().length()!=6){
					customizeToast.SetToastShow("验证码应为6位");
				}else{
					// Sends hp_code, the trimmed phone and the code as rdnum; the answer reaches
					// showResult under Static.FORGETNEXT.
					Map<String, Object> parma = new HashMap<String, Object>();
					parma.put("hp_code", Static.hp_code);
					parma.put("mobile_phone", forget_phone_edit.getText().toString().trim());
					parma.put("rdnum", forget_auth_edit.getText().toString().trim());
					new LLAsyTask(ForgetPassActivity.this, this, true, true).execute(new HttpQry(
							"GET", Static.FORGETNEXT, Static.urlStringForGetNext, parma));
				}
			}else{
				customizeToast.SetToastShow("请正确输入手机号和验证码");
			}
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
	/**
	 * 验证码倒计时函数
	 * @ClassName: MyCount 
	 */
	class MyCount extends CountDownTimer{

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Once the 60 seconds pass, the button is enabled again with its original label and
			// white text.
			forget_auth_btn.setEnabled(true);
			forget_auth_btn.setText(getResources().getString(R.string.get_auth));
			forget_auth_btn.setTextColor(getResources().getColor(R.color.white));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			forget_auth_btn.setEnabled(false);
			// Whole seconds left, by integer division: 59999 ms remaining gives 59, so the label
			// counts down until onFinish replaces it.
			forget_auth_btn.setText("重新获取"+millisUntilFinished / 1000+"秒");
			forget_auth_btn.setTextColor(getResources().getColor(R.color.gray_btn));
		}
	}
	@Override
	public void doQuery() {
	}
	@Override
	public void showSuggestMsg() {
		// Gets the progress dialog with the loading text and posts the show call to handler, so
		// the dialog appears when handler runs the task, not inside this call.
		showProgress = ShowProgress
				.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(ForgetPassActivity.this);
			}
		});
		
	}
	@Override
	public void isSucceed(boolean isSucceed) {
		
	}
	@Override
	public void showResult(int id, Object result) {
		if(id==Static.AUTH){//验证码
			Commonality commonality = (Commonality) result;
			// A code of "error" shows the server's msg. Any other code counts as success.
			if(commonality.getCode().equals("error")){
				customizeToast.SetToastShow(commonality.getMsg());
			}else{
				customizeToast.SetToastShow("验证码已发送,请注意查收!");
			}
		}
		
		
		if(id==Static.FORGETNEXT){//忘记密码下一步
			Commonality commonality = (Commonality) result;
			if(commonality.getCode().equals("error")){
				customizeToast.SetToastShow(commonality.getMsg());
			}else{
				customizeToast.SetToastShow("请设置新密码");
				// The trimmed phone goes to SettingPassActivity as the "phone" extra, and
				// StartPage is called with false.
				Intent intent = new Intent(this, SettingPassActivity.class);
				intent.putExtra("phone", forget_phone_edit.getText().toString().trim());
				ScreenManager.getScreenManager().StartPage(ForgetPassActivity.this, intent, false);
			}
		}
		
	}
	
	

}
