/*
 * Lets the user pick a benchmark date and two switches for one reminder type, then saves them to
 * the server. The list screen opens it with the remind_type, title, remindtime and remindissend
 * extras, which setTitle and setContent read in that order. setTitle also loads the stored rows
 * that setContent and the update reply depend on. Tapping the date sends a message to saleHandler,
 * which shows the date dialog; the dialog's listener writes the chosen date back into the text. On
 * a successful add or update, the screen finishes with RESULT_OK carrying isRefresh, isadd and
 * isopen for the list screen's onActivityResult.
 */
package com.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.db.DatabaseHelper;
import com.interfaces.Qry;
import com.model.Commonality;
import com.lorrelia.HttpQry;
import com.lorrelia.LLAsyTask;
import com.util.Static;
import com.syvaza.CustomizeToast;
import com.syvaza.ShowProgress;
import com.syvaza.SlipButton;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReminderSettingActivity extends BaseActivity implements
		OnClickListener, Qry {
	private ShowProgress showProgress;
	/**
	 * Message code that saleHandler turns into showing the date dialog.
	 */
	private static final int SHOW_DATAPICK = 0;
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog.
	 */
	private static final int DATE_DIALOG_ID = 1;
	private TextView rsetting_date_txt,rsetting_type_txt_;
	private int mYear;
	/**
	 * Zero-based, as Calendar and DatePicker give it. updateDisplay adds 1 when printing.
	 */
	private int mMonth;
	private int mDay;
	private SlipButton splitbutton_out, splitbutton_in;
	private Intent upIntent;
	private DatabaseHelper databaseHelper;
	/**
	 * Loaded only when the title extra is the settings label. It is read in setContent and in the
	 * UPDATEREMIND reply.
	 */
	private List<Map> list;
	/**
	 * is_send_massge is "0" when the message switch is on and "1" when it is off, the same mapping
	 * used to read the remindissend extra.
	 */
	private String remind_type, is_send_massge;
	private CustomizeToast customizeToast;

	@Override
	public void initView() {
		setContentView(R.layout.activity_remindersetting);
		setTitle();
		setContent();

	}

	private void setTitle() {
		databaseHelper = new DatabaseHelper(this);
		customizeToast = new CustomizeToast(this);
		upIntent = getIntent();
		remind_type = upIntent.getStringExtra("remind_type");
		TextView textView = (TextView) findViewById(R.id.item2);

		textView.setVisibility(View.VISIBLE);
		textView.setText(upIntent.getStringExtra("title"));
		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(this);

		Button button_right = (Button) findViewById(R.id.item3);
		button_right.setVisibility(View.VISIBLE);
		button_right.setOnClickListener(this);
		button_right.setText("完成");
		// The title extra must be present, since equals is called on it here, in setContent and in
		// doQuery.
		if (upIntent.getStringExtra("title").equals("设置")) {
			Map<String, Object> param1 = new LinkedHashMap<String, Object>();
			param1.put("user_id", preferencesUtil.getUserId());
			param1.put("remind_type", remind_type);
			Map<String, Object> param2 = new LinkedHashMap<String, Object>();
			param2.put("is_remind", null);
			list = databaseHelper.getdata("REMIND", param1,
					param2);
		}
	}

	private void setContent() {
		rsetting_date_txt = (TextView) findViewById(R.id.rsetting_date_txt);
		rsetting_date_txt.setOnClickListener(this);
		splitbutton_out = (SlipButton) findViewById(R.id.splitbutton_out);
		splitbutton_in = (SlipButton) findViewById(R.id.splitbutton_in);

		// The picker starts at today's date, while the text keeps whatever the layout or the
		// remindtime extra put there.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// The list screen passes "" when the server has no time or flag, which keeps the layout's
		// defaults.
		if (!upIntent.getStringExtra("remindtime").equals("")) {
			rsetting_date_txt.setText(upIntent.getStringExtra("remindtime"));
		}

		if (!upIntent.getStringExtra("remindissend").equals("")) {
			if (upIntent.getStringExtra("remindissend").equals("0")) {
				splitbutton_out.setSwitchState(true);
			} else {
				splitbutton_out.setSwitchState(false);
			}

		}
		if (upIntent.getStringExtra("title").equals("设置")) {
			if (list.size() > 0) {
				// Only the first stored row is checked. The list screen writes the same isopen
				// flag into every row of a type, so one row stands for all of them.
				if (list.get(0).get("is_remind").equals("true")) {
					splitbutton_in.setSwitchState(true);
				} else {
					splitbutton_in.setSwitchState(false);
				}
			}
		}
		rsetting_type_txt_ = (TextView) findViewById(R.id.rsetting_type_txt_);
		// Types "1", "2" and "3" set the date's label; any other type keeps the layout's text.
		if (remind_type.equals("1")) {
			rsetting_type_txt_.setText("预产期");
		} else if(remind_type.equals("2")){
			rsetting_type_txt_.setText("分娩日期");
		}else if(remind_type.equals("3")){
			rsetting_type_txt_.setText("宝宝生日");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rsetting_date_txt:
			setDateTime();
			break;
		// 返回
		case R.id.item1_txt:
			ScreenManager.getScreenManager().goBackPage();
			finish();
			break;
		case R.id.item3:
			doQuery();
			break;
		default:
			break;
		}
	}

	@Override
	public void doQuery() {

		if (splitbutton_out.getSwitchState()) {
			is_send_massge = "0";
		} else {
			is_send_massge = "1";
		}
		// Under the settings title the update is sent without checking the date. Otherwise an add
		// needs a non-empty date, or a toast asks the user to pick one.
		if (upIntent.getStringExtra("title").equals("设置")) {
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("hp_code", Static.hp_code);
			param.put("user_id", preferencesUtil.getUserId());
			param.put("remind_type", remind_type);
			// The displayed date in the form yyyy年MM月dd日 becomes yyyy-MM-dd before it is sent.
			param.put(
					"benchmark_time",
					rsetting_date_txt.getText().toString().trim()
							.replace("年", "-").replace("月", "-")
							.replace("日", ""));
			param.put("is_send_massge", is_send_massge);
			new LLAsyTask(this, ReminderSettingActivity.this, true, true)
					.execute(new HttpQry("GET", Static.UPDATEREMIND,
							Static.urlStringUpdateRemind, param));
		} else if (!rsetting_date_txt.getText().toString().trim().equals("")
				&& rsetting_date_txt.getText().toString().trim() != null) {
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("hp_code", Static.hp_code);
			param.put("user_id", preferencesUtil.getUserId());
			param.put("remind_type", remind_type);
			param.put(
					"benchmark_time",
					rsetting_date_txt.getText().toString().trim()
							.replace("年", "-").replace("月", "-")
							.replace("日", ""));
			param.put("is_send_massge", is_send_massge);
			new LLAsyTask(this, ReminderSettingActivity.this, true, true)
					.execute(new HttpQry("GET", Static.ADDREMIND,
							Static.urlStringAddRemind, param));
		} else {
			customizeToast.SetToastShow("请选择日期");
		}

	}

	@Override
	public void showSuggestMsg() {
		if (!this.isFinishing()) {
			this.showProgress = ShowProgress.getInstance(this, getResources()
					.getString(R.string.loading));
			handler.post(new Runnable() {
				@Override
				public void run() {
					showProgress.showProgress(ReminderSettingActivity.this);
				}
			});
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int id, Object result) {
		// After an ok add reply the screen closes with RESULT_OK; a failed reply shows the
		// server's message and stays open.
		if (id == Static.ADDREMIND) {
			Commonality commonality = (Commonality) result;
			if ("ok".equals(commonality.getCode())) {
				customizeToast.SetToastShow("设置成功");
				Intent intent = new Intent();
				intent.putExtra("isRefresh", true);
				// isadd false tells the list screen to insert local rows; the update branch below
				// sends true when this user's rows of the type exist, so it updates them instead.
				intent.putExtra("isadd", false);
				intent.putExtra("isopen", splitbutton_in.getSwitchState());
				setResult(RESULT_OK, intent);
				ScreenManager.getScreenManager().goBackPage();
				finish();
			} else {

				customizeToast.SetToastShow(commonality.getMsg());
			}

		}
		if (id == Static.UPDATEREMIND) {
			Commonality commonality = (Commonality) result;
			if ("ok".equals(commonality.getCode())) {
				customizeToast.SetToastShow("设置成功");
				Intent intent = new Intent();
				intent.putExtra("isRefresh", true);
				// isadd is true when this user already had stored rows of this type when the
				// screen opened. The list screen then updates those rows instead of inserting new
				// ones.
				intent.putExtra("isadd", list.size() > 0);
				intent.putExtra("isopen", splitbutton_in.getSwitchState());
				setResult(RESULT_OK, intent);
				ScreenManager.getScreenManager().goBackPage();
				finish();
			} else {

				customizeToast.SetToastShow(commonality.getMsg());
			}

		}

	}

	/**
	 * The date dialog is opened through saleHandler's message queue rather than by calling
	 * showDialog here.
	 */
	private void setDateTime() {
		Message msg = new Message();
		msg.what = SHOW_DATAPICK;
		saleHandler.sendMessage(msg);
	}

	private void updateDisplay() {
		// Month and day are padded to two digits. For example, month index 4 prints as "05" and
		// day 7 prints as "07".
		rsetting_date_txt.setText(new StringBuilder()
		// Month is 0 based so add 1
				.append(mYear)
				.append("年")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("月")
				.append((mDay < 10) ? "0" + mDay : mDay).append("日"));

	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Keeps the picked values so the text shows them, and so they are also the values a
			// newly created dialog would start from.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}

	};

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		}
		// Any id other than DATE_DIALOG_ID yields no dialog.
		return null;
	}

	/**
	 * This Handler is created with the field initialiser, so it uses the looper of the thread that
	 * builds the activity.
	 */
	Handler saleHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DATAPICK:
				showDialog(DATE_DIALOG_ID);
				break;
			}
		}
	};
}
