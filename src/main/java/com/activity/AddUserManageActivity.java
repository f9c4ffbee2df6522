/*
 * Form for adding a patient under the logged-in user. initContent binds the input fields and
 * pre-fills the name from the "name" extra, and the sex label opens a two-choice dialog. The save
 * button runs doQuery, which checks the required fields and, when they pass, sends a GET request
 * through LLAsyTask with this activity as its Qry. showResult handles the reply. On code "ok" it
 * returns RESULT_OK with isRefresh true and closes the page; otherwise it shows the server's
 * message.
 */
package com.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

/*
 * 功能说明：负责添加就诊人界面
 */
public class AddUserManageActivity extends BaseActivity implements Qry, View.OnClickListener {
	private TextView a_sex_txt, add_delete_txt;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	// 性别选项
	private String[] itemSex = { "男", "女" };
	// 添加就诊人的返回结果
	private Commonality commonality;
	// 接受从上一页面传来的数据
	private Intent upIntent;
	// 输入控件
	private EditText a_name_edit, a_idcard_edit, a_phone_edit, a_kahao_edit, a_mail_edit,
			a_address_edit;

	@Override
	public void initView() {
		setContentView(R.layout.activity_addusermanage);
		setTitle();
		initContent();
	}

	private void setTitle() {
		// upIntent is read here because setTitle runs before initContent, which uses it to fill in
		// the name.
		upIntent = this.getIntent();
		customizeToast = new CustomizeToast(this);

		TextView titleView = (TextView) findViewById(R.id.item2);
		titleView.setText("添加就诊人");
		titleView.setVisibility(View.VISIBLE);

		TextView rTextView = (TextView) findViewById(R.id.item1_txt);
		rTextView.setVisibility(View.VISIBLE);
		rTextView.setText("返回");
		rTextView.setOnClickListener(this);

		TextView tvone = (TextView) findViewById(R.id.item3);
		tvone.setVisibility(View.VISIBLE);
		tvone.setText("保存");
		tvone.setOnClickListener(this);

	}

	private void initContent() {

		a_sex_txt = (TextView) findViewById(R.id.a_sex_txt);
		a_sex_txt.setOnClickListener(this);
		a_name_edit = ((EditText) this.findViewById(R.id.a_name_edit));// 姓名
		a_idcard_edit = ((EditText) this.findViewById(R.id.a_idcard_edit));// 身份证
		a_phone_edit = ((EditText) this.findViewById(R.id.a_phone_edit));// 电话
		a_kahao_edit = ((EditText) this.findViewById(R.id.a_kahao_edit));// 卡号
		a_mail_edit = ((EditText) this.findViewById(R.id.a_mail_edit));// 邮箱
		a_address_edit = ((EditText) this.findViewById(R.id.a_address_edit));// 地址

		// The name is filled in only when the extra is present and not empty.
		if (!(upIntent.getStringExtra("name") == null || upIntent.getStringExtra("name").equals(""))) {
			a_name_edit.setText(upIntent.getStringExtra("name"));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.a_sex_txt:
			new AlertDialog.Builder(AddUserManageActivity.this).setTitle("请选择性别")
					.setItems(itemSex, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Indexes 0 and 1 follow the order of itemSex, so the dialog only ever
							// writes 男 or 女 into the label.
							switch (which) {
							case 0:
								a_sex_txt.setText("男");

								break;
							case 1:
								a_sex_txt.setText("女");

								break;

							}

						}
					}).show();
			break;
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
		// The checks run in order, and the first failure shows its toast and stops. Name, sex and
		// ID number must be non-empty after trimming. The phone must be exactly 11 characters, so
		// a 10-digit number is rejected. Card number, email and address are optional and are sent
		// even when empty.
		if ((this.a_name_edit.getText().toString().trim() == null || this.a_name_edit.getText()
				.toString().trim().equals(""))) {
			customizeToast.SetToastShow("姓名不能为空");
		} else if ((this.a_sex_txt.getText().toString().trim() == null || this.a_sex_txt.getText()
				.toString().trim().equals(""))) {
			customizeToast.SetToastShow("性别不能为空");
		} else if ((this.a_idcard_edit.getText().toString().trim() == null || this.a_idcard_edit
				.getText().toString().trim().equals(""))) {
			customizeToast.SetToastShow("身份证不能为空");
		} else if ((this.a_phone_edit.getText().toString().trim() == null || (this.a_phone_edit
				.getText().toString().trim().length() != 11))) {
			customizeToast.SetToastShow("电话不能为空或者不对");
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("hp_code", Static.hp_code);
			params.put("client_user_id", preferencesUtil.getYhlsh());
			params.put("id", "");
			params.put("patient_name", this.a_name_edit.getText().toString().trim());
			// Only 女 maps to 0; any other label text, 男 included, maps to 1.
			if (this.a_sex_txt.getText().equals("女")) {
				params.put("sex", 0);
			} else {
				params.put("sex", 1);
			}
			params.put("identity_number", this.a_idcard_edit.getText().toString().trim());
			params.put("mobile_phone", this.a_phone_edit.getText().toString().trim());
			params.put("diagnosis_number", this.a_kahao_edit.getText().toString().trim());
			params.put("patiennt_email", this.a_mail_edit.getText().toString().trim());
			params.put("address", this.a_address_edit.getText().toString().trim());
			// showResult acts only on a reply carrying this same id, Static.ADDUSERM.
			new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.ADDUSERM,
					Static.urlStrininsertSubscribe, params));
		}
	}

	@Override
	public void showSuggestMsg() {
		// The progress dialog is shown through BaseActivity's shared handler, so it runs on the
		// thread that created that handler in onCreate.
		showProgress = ShowProgress.getInstance(AddUserManageActivity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(AddUserManageActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int id, Object result) {
		if (id == Static.ADDUSERM) {
			commonality = (Commonality) result;
			// Comparing from the literal sends a null code to the error branch instead of
			// throwing.
			if ("ok".equals(commonality.getCode())) {
				customizeToast.SetToastShow("添加就诊人成功");
				Intent intent = new Intent();
				intent.putExtra("isRefresh", true);
				// The caller receives RESULT_OK and isRefresh true only on success; any other
				// reply leaves this page open.
				this.setResult(RESULT_OK, intent);
				ScreenManager.getScreenManager().goBackPage();
				finish();
			} else {
				customizeToast.SetToastShow(commonality.getMsg());
			}
		}
	}
}
