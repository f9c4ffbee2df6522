/*
 * Collects a nickname, a sex and an optional head picture after registration and sends them to the
 * server. Tapping the head image opens SelectPicActivity, and a returned path is kept in picPath
 * and shown as a preview; the sex comes from a two-item dialog. The submit button sends a POST
 * that includes picPath when a picture was chosen, or a GET with an empty head_portrait otherwise,
 * both through LLAsyTask with this activity as its Qry. A successful reply stores the returned
 * profile in preferencesUtil and closes the page; the skip button closes it without sending
 * anything.
 */
package com.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class PerfectRegisterActivity extends BaseActivity implements Qry,
		View.OnClickListener {
	private ImageView user_head_img;
	private EditText user_nick_edit;
	private TextView user_sex_txt;
	private TextView user_ok_text;
	/**
	 * Dialog items for the sex picker; the chosen entry's text is written into user_sex_txt, and
	 * the submit step compares that text with the first entry to derive the sex code.
	 */
	private String[] itemSex = { "男", "女" };
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	/**
	 * Null until a picture result arrives; it decides which of the two request forms the submit
	 * button uses.
	 */
	private String picPath;

	@Override
	public void initView() {
		setContentView(R.layout.activity_perfectregister);
		setTitle();
		initContent();
	}

	/**
	 * Also creates the toast helper, so it must run before any click handler that shows a toast;
	 * the title bar's item3 becomes the skip button.
	 */
	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("完善资料");
		textView.setVisibility(View.VISIBLE);
		Button button = (Button) findViewById(R.id.item3);
		button.setVisibility(View.VISIBLE);
		button.setText("跳过");
		button.setOnClickListener(this);
	}

	private void initContent() {
		user_head_img = (ImageView) findViewById(R.id.user_head_img);
		user_head_img.setOnClickListener(this);
		user_nick_edit = (EditText) findViewById(R.id.user_nick_edit);
		user_sex_txt = (TextView) findViewById(R.id.user_sex_txt);
		user_sex_txt.setOnClickListener(this);
		user_ok_text = (TextView) findViewById(R.id.user_ok_text);
		user_ok_text.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// The chosen picture is expected back in onActivityResult under the photo_path extra.
		case R.id.user_head_img:
			Intent intent = new Intent(PerfectRegisterActivity.this,
					SelectPicActivity.class);
			ScreenManager.getScreenManager().StartPage(
					PerfectRegisterActivity.this, intent, true);
			break;
		case R.id.user_sex_txt:
			new AlertDialog.Builder(this).setTitle("请选择性别")
					.setItems(itemSex, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// which is the tapped list index, 0 or 1, matching the itemSex
							// indices.
							switch (which) {
							case 0:
								user_sex_txt.setText(itemSex[0]);
								break;
							case 1:
								user_sex_txt.setText(itemSex[1]);
								break;

							default:
								break;
							}
						}
					}).show();
			break;
		case R.id.user_ok_text:
			// The text of the first itemSex entry becomes "1" and any other text becomes "0"; an
			// empty field would also map to "0", but the check below stops it before anything is
			// sent.
			String sex;
			if (user_sex_txt.getText().toString().trim().equals("男")) {
				sex = "1";
			} else {
				sex = "0";
			}
			if (picPath != null) {

				if (user_sex_txt.getText().toString().trim().equals("")
						|| user_sex_txt.getText().toString().trim() == null) {
					customizeToast.SetToastShow("请您选择性别！");
				} else {
					// Picture branch: a POST to urlStringPerfectReg_ that passes picPath with the
					// field name head_portrait, so head_portrait is not among the string params.
					Map<String, String> params = new HashMap<String, String>();
					params.put("hp_code", Static.hp_code);
					params.put("client_user_id", preferencesUtil.getYhlsh());
					params.put("nick_name", user_nick_edit.getText().toString()
							.trim());
					params.put("suffix", ".PNG");
					params.put("sex", sex);
					params.put("hp_code", Static.hp_code);
					params.put("remark", "");
					// The query id PERFECREG is what showResult matches to recognise this reply.
					new LLAsyTask(this, this, true, true).execute(new HttpQry(
							"POST", Static.PERFECREG,
							Static.urlStringPerfectReg_, picPath,
							"head_portrait", params));
				}
			} else {
				if (user_sex_txt.getText().toString().trim().equals("")
						|| user_sex_txt.getText().toString().trim() == null) {
					customizeToast.SetToastShow("请您选择性别！");
				} else {
					// No-picture branch: a GET to urlStringPerfectReg that sends head_portrait as
					// an empty string.
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("hp_code", Static.hp_code);
					params.put("client_user_id", preferencesUtil.getYhlsh());
					params.put("nick_name", user_nick_edit.getText().toString()
							.trim());
					params.put("sex", sex);
					params.put("head_portrait", "");
					params.put("suffix", ".PNG");
					params.put("remark", "");
					new LLAsyTask(this, this, true, true)
							.execute(new HttpQry("GET", Static.PERFECREG,
									Static.urlStringPerfectReg, params));
				}
			}
			break;
		case R.id.item3:
			// Skip leaves the page without sending the profile.
			ScreenManager.getScreenManager().goBackPage();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void doQuery() {}

	/**
	 * Builds the progress dialog and posts its display to the handler, so it is shown on the
	 * handler's thread whichever thread calls this.
	 */
	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(
				R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(PerfectRegisterActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {}

	@Override
	public void showResult(int id, Object result) {
		// A code of "error" shows the server's message. Any other code counts as success and reads
		// the first element of getLoginModels, so a success reply must carry at least one entry.
		if (id == Static.PERFECREG) {
			Commonality commonality = (Commonality) result;
			if (commonality.getCode().equals("error")) {
				customizeToast.SetToastShow(commonality.getMsg());
			} else {
				customizeToast.SetToastShow("资料注册成功");
				preferencesUtil.setHeadPortrait(commonality.getLoginModels()
						.get(0).getHeadportrait());
				preferencesUtil.setNick(commonality.getLoginModels().get(0)
						.getNickname());
				preferencesUtil.setSex(commonality.getLoginModels().get(0)
						.getSex());
				ScreenManager.getScreenManager().goBackPage();
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK result, whatever its requestCode, is read as a picture path. The file is
		// decoded in full into a Bitmap for the preview.
		if (resultCode == RESULT_OK) {
			picPath = data.getStringExtra("photo_path");
			Bitmap bm = BitmapFactory.decodeFile(picPath);
			Drawable drawable = new BitmapDrawable(bm);
			user_head_img.setImageDrawable(drawable);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
