/*
 * Search page for a patient's report list or daily billing list, chosen by the "type" extra: "0"
 * selects reports, any other value selects the daily list. The user enters a name and a treatment
 * or inpatient number. doQuery checks both fields, then sends one GET to the endpoint that matches
 * the type. showResult opens UserInventoryActivity with the whole response when it has rows, and
 * otherwise shows a message.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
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

/**
 * 查询界面
 * @ClassName: InventorySelectActivity 
 */ 
public class InventorySelectActivity extends BaseActivity implements Qry,View.OnClickListener{
	private EditText i_name_edit;
	private EditText i_card_edit;
	private Button i_ok_btn;
	private ShowProgress showProgress;
	private CustomizeToast customizeToast;
	/**
	 * Read from the "type" extra in setTitle and used again in doQuery. The caller must supply it,
	 * since equals is called on it directly.
	 */
	private String type;
	private Intent upIntent;
	private TextView type_text;
	@Override
	public void initView() {
		setContentView(R.layout.activity_inventoryselect);
		setTitle();
	}
	
	private void setTitle(){
		customizeToast = new CustomizeToast(this);
		upIntent = getIntent();
		type = upIntent.getStringExtra("type");
		type_text =  (TextView) findViewById(R.id.type_text);
		TextView teView = (TextView) findViewById(R.id.item2);
		// "0" selects the report wording; every other value, not only "1", gets the daily-list
		// wording.
		if(type.equals("0")){
			teView.setText("取报告单");
			type_text.setText("诊疗号后6位:");
		}else{
			teView.setText("一日清单");
			type_text.setText("住院号后6位:");
		}
		teView.setVisibility(View.VISIBLE);
		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(this);
		
		i_name_edit = (EditText) findViewById(R.id.i_name_edit);
		i_card_edit = (EditText) findViewById(R.id.i_card_edit);
		i_ok_btn = (Button) findViewById(R.id.i_ok_btn);
		i_ok_btn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int i = v.getId();
		switch (i) {
		case R.id.item1_txt:
			ScreenManager.getScreenManager().goBackPage();
			finish();
			break;
		case R.id.i_ok_btn:
			doQuery();
			break;
		}
	}

	@Override
	public void doQuery() {
		// Checks run in order and stop at the first failure: an empty name first, then an empty
		// number, whose message names the kind of number for the current type.
		if(i_name_edit.getText().toString().trim() == null || i_name_edit.getText().toString().trim().equals("")){
			customizeToast.SetToastShow("姓名不能为空!");
		}else if(i_card_edit.getText().toString().trim() == null || i_card_edit.getText().toString().trim().equals("")){
			if(type.equals("0")){
				customizeToast.SetToastShow("诊疗号不能为空!");
			}else{
				customizeToast.SetToastShow("住院号不能为空!");
			}
		}else{
			Map<String,Object> map = new HashMap<String,Object>();
			//将参数放入参数集合中
			map.put("hp_code", Static.hp_code);
			// The number field is sent as diagnosis_num for both types; only the endpoint and the
			// result id differ.
			map.put("user_name", i_name_edit.getText().toString().trim());
			map.put("diagnosis_num", i_card_edit.getText().toString().trim());
			
			if(type.equals("0")){
				new LLAsyTask(this, this, true, true).execute(new HttpQry("GET",
						Static.REPORTCARDLIST, Static.urlStringReportcardList, map));
			} else{
				new LLAsyTask(this, this, true, true).execute(new HttpQry("GET",
						Static.INVENTORINFO, Static.urlStringInventoryInfo, map));
			}
		}
	}

	@Override
	public void showSuggestMsg() {
		// Skips the loading dialog when the activity is finishing, so no dialog is posted for a
		// page that is closing.
		if (!isFinishing()) {
			showProgress = ShowProgress
					.getInstance(this, getResources().getString(R.string.loading));
			handler.post(new Runnable() {

				@Override
				public void run() {
					showProgress.showProgress(InventorySelectActivity.this);
				}
			});
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		
	}

	@Override
	public void showResult(int id, Object result) {
		if (id == Static.REPORTCARDLIST) {//报告单 
			Commonality commonality = (Commonality) result;
			if ("ok".equals(commonality.getCode())) {
				// Code "ok" with at least one row opens the results page. An "ok" with an empty
				// list shows "no results", and any other code shows the server's msg.
				if(commonality.getReportModels().size()>0){
					Intent intent = new Intent(this,UserInventoryActivity.class);
					// The next page gets the type, the trimmed name as patient_name and the whole
					// response serialized under "commonality"; StartPage is called with true.
					intent.putExtra("type", "0");
					intent.putExtra("patient_name", i_name_edit.getText().toString().trim());
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("commonality", commonality);
					intent.putExtras(mBundle); 
					ScreenManager.getScreenManager().StartPage(InventorySelectActivity.this,intent, true);
				} else{
					customizeToast.SetToastShow("无查询信息");
				}
			} else {
				customizeToast.SetToastShow(commonality.getMsg());
			}
		}
		// Same flow for the daily list, reading inventoryModles and passing type "1".
		if (id == Static.INVENTORINFO) {//一日清单 
			Commonality commonality = (Commonality) result;
			if ("ok".equals(commonality.getCode())) {
				if(commonality.getInventoryModles().size()>0){
					Intent intent = new Intent(this,UserInventoryActivity.class);
					intent.putExtra("type", "1");
					intent.putExtra("patient_name", i_name_edit.getText().toString().trim());
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("commonality", commonality);
					intent.putExtras(mBundle); 
					ScreenManager.getScreenManager().StartPage(InventorySelectActivity.this,intent, true);
				} else{
					customizeToast.SetToastShow("无查询信息");
				}
			} else {
				customizeToast.SetToastShow(commonality.getMsg());
			}
		}
		
	}
	

}
