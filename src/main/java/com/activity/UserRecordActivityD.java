/*
 * Shows one appointment Record passed in the Intent under "Record" and lets the user cancel it.
 * setTitle reads the record, so it must run before initContent, which fills the fields from it and
 * shows the cancel text only for status "1". Tapping cancel opens a confirm dialog, and confirming
 * calls doQuery, which sends a GET tagged Static.ABOLISHS with the hospital code, order code and
 * noon code. On an "ok" reply, showResult shows a toast, returns RESULT_OK with isRefresh true and
 * closes the screen. Otherwise it shows the server's message and stays open.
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
import com.model.Record;
import com.lorrelia.HttpQry;
import com.lorrelia.LLAsyTask;
import com.util.Static;
import com.util.StringUtil;
import com.syvaza.CustomizeDialog;
import com.syvaza.CustomizeToast;
import com.syvaza.ShowProgress;

import java.util.HashMap;
import java.util.Map;

public class UserRecordActivityD extends BaseActivity implements Qry,
		View.OnClickListener {

	private ShowProgress showProgress;

	private TextView r_id_txt;
	private TextView r_time_txt;
	private TextView r_doctor_txt;
	private TextView r_department_txt;
	private TextView r_p_txt;
	private TextView r_sex_txt;
	private TextView r_idcard_txt;
	private TextView r_kahao_txt;
	private TextView r_jiuzhen_status;
	private TextView r_delete_txt;

	private Intent upIntent;
	private Bundle upBundle;
	private Record record;

	private CustomizeDialog customizeDialog;
	private CustomizeToast customizeToast;
	private Commonality commonality;

	@Override
	public void initView() {
		setContentView(R.layout.activity_userrecordd);
		setTitle();
		initContent();
	}

	private void setTitle() {		
		// Built once here and reused by showDialog and showResult.
		customizeDialog = new CustomizeDialog(this);
		customizeToast = new CustomizeToast(this);
		
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("预约记录详情");
		textView.setVisibility(View.VISIBLE);

		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(this);

		upIntent = getIntent();
		upBundle = upIntent.getExtras();
		// The Record arrives as a Serializable extra, put there by the list screen's row click
		// listener.
		record = (Record) upBundle.get("Record");
	}

	private void initContent() {
		r_id_txt = (TextView) findViewById(R.id.r_id_txt);
		r_id_txt.setText(record.getOrder_code());

		String str;
		// Same slot rule as the list rows but a different format: a half-day slot gives a label in
		// parentheses, and a timed slot gives two spaces then start-end with no parentheses, for
		// example "  08:00-08:30".
		if (record.getStart_paragraph().equals("00:00")) {
			if (record.getNoon_code().equals("0")) {
				str = "  (上午)";
			} else {
				str = "  (下午)";
			}
		} else {
			str = "  " + record.getStart_paragraph() + "-"
					+ record.getEnd_paragraph();
		}

		r_time_txt = (TextView) findViewById(R.id.r_time_txt);
		r_time_txt.setText(record.getSee_date() + str);

		r_doctor_txt = (TextView) findViewById(R.id.r_doctor_txt);
		r_doctor_txt.setText(record.getDoct_name());

		r_department_txt = (TextView) findViewById(R.id.r_department_txt);
		r_department_txt.setText(record.getDept_name());

		r_p_txt = (TextView) findViewById(R.id.r_p_txt);
		r_p_txt.setText(record.getName());

		r_sex_txt = (TextView) findViewById(R.id.r_sex_txt);
		r_sex_txt.setText(record.getSex());

		r_idcard_txt = (TextView) findViewById(R.id.r_idcard_txt);
		r_idcard_txt.setText(record.getIdenno());
		
		r_kahao_txt = (TextView) findViewById(R.id.r_kahao_txt);
		r_kahao_txt.setText(StringUtil.handlingEmptyString(record.getDiagnosis_number()));

		r_delete_txt = (TextView) findViewById(R.id.r_delete_txt);
		r_delete_txt.setOnClickListener(this);
		
		//0:退号成功 1:预约成功  2:取消(停诊)  3:完成就诊
		r_jiuzhen_status = (TextView) findViewById(R.id.r_jiuzhen_status);
		// A status outside 0 to 3 leaves the layout's own text in place.
		if (record.getStatus().equals("0")) {
			r_jiuzhen_status.setText("退号成功");
		} else if (record.getStatus().equals("1")) {
			r_jiuzhen_status.setText("预约成功");
		} else if (record.getStatus().equals("2")) {
			r_jiuzhen_status.setText("取消(停诊)");
		} else if (record.getStatus().equals("3")) {
			r_jiuzhen_status.setText("完成就诊");
		}
		
		// Only status "1" can be cancelled, so the cancel text is hidden for every other status.
		if (record.getStatus().equals("1")) {
			r_delete_txt.setVisibility(View.VISIBLE);
		}else{
			r_delete_txt.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.r_delete_txt: {
			// 删除预约（退号）
			showDialog();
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

	private void showDialog() {
		customizeDialog.setMessage("您是否退号?");
		// The left button confirms and the right one cancels. Both dismiss the dialog first, and
		// only the left one sends the request.
		customizeDialog.setLeftButton(R.string.common_ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customizeDialog.dismiss();
				
				doQuery();
			}
		});

		customizeDialog.setRightButton(R.string.common_cancel,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						customizeDialog.dismiss();
					}
				});
		customizeDialog.FullWidthCustomizeShow();
	}

	@Override
	public void doQuery() {
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("hp_code", Static.hp_code);
		// order_code and noon_code come from the record on screen, so the request targets exactly
		// that booking.
		params.put("order_code", record.getOrder_code());
		params.put("noon_code", record.getNoon_code());
		new LLAsyTask(this, this, true, true).execute(new HttpQry("GET",
				Static.ABOLISHS, Static.urlStrinAbolishSubscribe, params));

	}

	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(UserRecordActivityD.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int id, Object result) {
		if (id == Static.ABOLISHS) {
			commonality = (Commonality) result;
			
			if("ok".equals(commonality.getCode())){
				customizeToast.SetToastShow("退号成功");
				
				Intent intent = new Intent();  
				intent.putExtra("isRefresh", true);  
		        // setResult must come before finish for the result to reach the caller;
		        // UserRecordActivity requests its list again when it sees isRefresh.
		        this.setResult(RESULT_OK, intent);  
				ScreenManager.getScreenManager().goBackPage();
				this.finish();
			}else{
				// A failed cancellation keeps the screen open, with the cancel text still visible
				// for another try.
				customizeToast.SetToastShow(commonality.getMsg());
			}
		}

	}

}
