/*
 * Lets the user send a complaint or suggestion: initView builds the title bar and the form, a tap
 * on the type label picks one of two categories, and the submit button checks the text and sends
 * it as a GET request through LLAsyTask. The reply arrives in showResult, keyed by the request id
 * Static.SUGGERT. An "ok" code closes the screen through ScreenManager, and any other code shows
 * the server's message.
 */
package com.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;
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

public class SuggestActivity extends BaseActivity implements Qry,OnClickListener{
	private Button suggest_login; //提交
	private TextView suggest_type_txt; //类型
	private EditText suggest_content_edit; //内容
	/**
	 * Labels offered by the type dialog; their order must match the which indices 0 and 1 handled
	 * in onClick, and their text must match the comparison in userLogin.
	 */
	private String[] itemSex = { "投诉", "建议"};
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;

	@Override
	public void initView() {
		setContentView(R.layout.activity_suggest);
		setTitle();
		setContent();
	}
	private void setTitle() {
		customizeToast=new CustomizeToast(SuggestActivity.this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("投诉建议");
		textView.setVisibility(View.VISIBLE);
		
		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(this);
	}
	
	private void setContent(){
		suggest_login=(Button)findViewById(R.id.suggest_login);
		suggest_login.setOnClickListener(this);
		
		suggest_type_txt =(TextView)findViewById(R.id.suggest_type_txt);
		suggest_type_txt.setOnClickListener(this);
		// Starts on the first category so the type label already holds text before the dialog is
		// ever opened.
		suggest_type_txt.setText("投诉");
		
		
		suggest_content_edit =(EditText)findViewById(R.id.suggest_content_edit);
		
		
	}

	@Override
	public void doQuery() {
		
	}

	@Override
	public void showSuggestMsg() {
		// Builds the progress dialog with the loading string, then posts its display through
		// handler rather than showing it directly.
		showProgress = ShowProgress.getInstance(this, this.getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(SuggestActivity.this);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.item1_txt:
			ScreenManager.getScreenManager().goBackPage();
			SuggestActivity.this.finish();
			break;
		case R.id.suggest_login:
			userLogin();
			break;
		case R.id.suggest_type_txt:
			new AlertDialog.Builder(SuggestActivity.this)
			.setTitle("请选择类型")
			.setItems(itemSex, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which){
				case 0:
					suggest_type_txt.setText("投诉");
					break;
				case 1:
					suggest_type_txt.setText("建议");
					break;
				}
			}}).show();
			break;

		}
	}

	private void userLogin() {
		String content=suggest_content_edit.getText().toString().trim();
		String type=suggest_type_txt.getText().toString().trim();
		
		// Once setContent has run, the type label always holds a category, so in practice this
		// rejects only empty or whitespace-only content, which trim reduces to "".
		if(content==null||type==null||content.equals("")||type.equals("")){
			customizeToast.SetToastShow("请填写信息!");
		}else{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("hp_code", Static.hp_code);
			map.put("content", content);
			map.put("title", type);
			map.put("s_user_id", preferencesUtil.getYhlsh());
			// The server type code comes from the label text: "投诉" gives "0", and anything else,
			// here "建议", gives "1".
			if(type.equals("投诉")){
			map.put("type", "0");
			}else{
				map.put("type", "1");
			}
			// The HttpQry carries Static.SUGGERT as its id, and showResult uses that id to
			// recognise this reply.
			LLAsyTask llAsyTask = new LLAsyTask(this, this, true, true);
			llAsyTask.execute(new HttpQry[] { new HttpQry("GET",
					Static.SUGGERT, Static.urlStringsuggestInfo, map), });
		}

	}

	@Override
	public void showResult(int id, Object result) {
		// Results with other ids are ignored; for this id the result is cast to Commonality, so it
		// must be of that type.
		if (id== Static.SUGGERT) {
			Commonality commonality = (Commonality) result;
			if ("ok".equals(commonality.getCode())) {
				customizeToast.SetToastShow("提交成功");
				ScreenManager.getScreenManager().goBackPage();
				SuggestActivity.this.finish();
				
			} else {
				customizeToast.SetToastShow(commonality.getMsg());
			}

		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		
	}
}
