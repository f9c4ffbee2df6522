/*
 * Lets the user choose a department and an appointment date, then opens SelectDoctorActivity with
 * both. The department comes back from DepartmentIActivity, which is started with isRecord "1",
 * through onActivityResult, which stores depart_code and the text to display. Tapping the date
 * field fetches the bookable days from the server each time and shows them in a dialog. The reply
 * is kept in commonality and forwarded to the next screen as a serializable extra. The confirm
 * button requires both fields to be non-empty.
 */
package com.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordActivity extends BaseActivity implements Qry, View.OnClickListener {

	private TextView r_type_txt;
	private TextView r_date_txt;
	private Button r_ok_btn;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	private Commonality commonality;
	/**
	 * Stays empty until a department result arrives with isRefresh set to true.
	 */
	private String depart_code = "";

	@Override
	public void initView() {
		setContentView(R.layout.activity_record);
		setTitle();
		initContent();
	}

	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("预约挂号");
		textView.setVisibility(View.VISIBLE);
		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(this);
	}

	private void initContent() {
		r_ok_btn = (Button) findViewById(R.id.r_ok_btn);
		r_ok_btn.setOnClickListener(this);

		r_type_txt = (TextView) findViewById(R.id.r_type_txt);
		r_type_txt.setOnClickListener(this);
		
		r_date_txt = (TextView) findViewById(R.id.r_date_txt);
		r_date_txt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent;
		switch (id) {
		case R.id.r_type_txt:
			intent = new Intent(RecordActivity.this, DepartmentIActivity.class);
			intent.putExtra("isRecord", "1");
			ScreenManager.getScreenManager().StartPage(RecordActivity.this, intent, true);
			break;
		case R.id.r_date_txt:
			doQuery();
			break;
		case R.id.r_ok_btn:
			// The department is checked before the date, so each tap shows at most one message.
			if (r_type_txt.getText().toString().trim().equals("") || r_type_txt.getText().toString().trim() == null) {
				customizeToast.SetToastShow("科室不能为空!");
			} else if (r_date_txt.getText().toString().trim().equals("")
					|| r_date_txt.getText().toString().trim() == null) {
				customizeToast.SetToastShow("日期不能为空!");
			} else {
				intent = new Intent(RecordActivity.this, SelectDoctorActivity.class);
				Bundle mBundle = new Bundle();
				intent.putExtra("depart_code", depart_code);
				intent.putExtra("query_date", r_date_txt.getText().toString().trim());
				// In this code the date text is set only from the dialog built in showResult,
				// after commonality is assigned, so passing the date check means commonality holds
				// the latest days reply.
				mBundle.putSerializable("commonality", commonality);
				intent.putExtras(mBundle);
				ScreenManager.getScreenManager().StartPage(RecordActivity.this, intent, true);
			}
			break;
		case R.id.item1_txt:
			ScreenManager.getScreenManager().goBackPage();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The loop starts at 1 and stops before num, giving num-1 dates in yyyy-MM-dd format beginning
	 * tomorrow. For example, num 3 gives tomorrow and the day after, and num 1 or less gives an
	 * empty list.
	 */
	public static List<String> getNextDays(int num) {
		List<String> list = new ArrayList<String>();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		for (int i = 1; i < num; i++) {
			list.add(sdf.format(getAfterDate(i)));
		}

		return list;
	}

	/**
	 * Adds n days to the current time; Calendar handles month and year rollover, so Jan 31 plus 1
	 * becomes Feb 1, and a negative n goes back in time.
	 */
	public static Date getAfterDate(int n) {
		Calendar c = Calendar.getInstance();

		c.add(Calendar.DATE, n);

		return c.getTime();
	}

	/**
	 * 预约排班日可查
	 */
	@Override
	public void doQuery() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("hp_code", Static.hp_code);
		new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.QUERYPD,
				Static.urlStringQueryPreregisterDay, params));
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(RecordActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {}

	@Override
	public void showResult(int id, Object result) {
		if (id == Static.QUERYPD) {
			commonality = (Commonality) result;
			// The dialog opens only for an "ok" reply with a non-null list; any other reply shows
			// nothing. An empty list produces a dialog with no items.
			if ("ok".equals(commonality.getCode())) {
				if (commonality.getPreregisterDays() != null) {
					final String[] days = new String[commonality.getPreregisterDays().size()];
					for (int i = 0; i < days.length; i++) {
						// The dialog shows each day's getEn_date value, and the tapped index
						// writes that same string into the date field.
						days[i] = commonality.getPreregisterDays().get(i).getEn_date();
					}
					new AlertDialog.Builder(this).setTitle("请选择日期")
							.setItems(days, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									r_date_txt.setText(days[which]);
								}
							}).show();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only when the result sets isRefresh to true; requestCode is not checked, so any OK
		// result carrying that flag replaces the department.
		if (resultCode == RESULT_OK) {
			if (data.getBooleanExtra("isRefresh", false)) {
				r_type_txt.setText(data.getStringExtra("textType"));
				depart_code = data.getStringExtra("depart_code");
			}
		}
	}

}
