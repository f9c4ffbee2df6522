/*
 * Loads the signed-in user's profile, lets the user change avatar, nickname and sex, and submits
 * the change. initView fetches the profile at once with a USERINFO GET, and showResult either
 * fills the form through setContent or shows a retry message. A new avatar arrives in
 * onActivityResult as a file path kept in picPath. On submit, that field decides whether the
 * request is a POST carrying the file or a plain GET. A successful PERFECREG reply is copied into
 * preferencesUtil, marks the user as logged in and closes the page.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.interfaces.Qry;
import com.model.Commonality;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lorrelia.HttpQry;
import com.lorrelia.LLAsyTask;
import com.util.Static;
import com.syvaza.CustomizeToast;
import com.syvaza.ShowProgress;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑个人信息
 */
public class UserMyinfoActivity extends BaseActivity implements Qry, View.OnClickListener {
	private ImageView user_head_img;
	private EditText user_nick_edit;
	private TextView user_sex_txt;
	private TextView user_ok_text;
	private ProgressBar progressBar;
	private TextView restartTextView;
	private RelativeLayout initLayout;
	private String picPath;
	private ShowProgress showProgress; // 进度条对象
	/**
	 * Holds the last USERINFO reply. setContent reads its first login model, so it must be
	 * assigned before setContent runs.
	 */
	private Commonality commonality;
	private CustomizeToast customizeToast;//这个是自定义toast
	private DisplayImageOptions options;
	/**
	 * Order matters: the dialog's which index 0 and 1 map to these labels.
	 */
	private String[] itemSex = new String[] { "男", "女" };//性别选择

	@Override
	public void initView() {
		setContentView(R.layout.activity_usermyinfo);
		setTitle();
		initContent();
		doQuery();
	}

	/**
	 * set title
	 */
	private void setTitle() {
		customizeToast=new CustomizeToast(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("个人资料");
		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(this);
		textView.setVisibility(View.VISIBLE);
		
		// All three placeholder cases use the default head image, so an empty, loading or failed
		// avatar URL still shows a picture.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片显示方式
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.user_head_d)	//设置图片在加载期间显示的图片
		.showImageForEmptyUri(R.drawable.user_head_d)	//设置图片Uri为空或是错误时候显示的图片
		.showImageOnFail(R.drawable.user_head_d)	//设置图片加载或解码过程中发生错误显示的图片			
		.build();
	}

	/**
	 * init Content
	 */
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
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
		switch (v.getId()) {
		case R.id.user_head_img:
			// The chosen picture comes back in onActivityResult through the photo_path extra.
			Intent intent = new Intent(this, SelectPicActivity.class);
			ScreenManager.getScreenManager().StartPage(UserMyinfoActivity.this,
					intent, true);
			break;
		case R.id.user_sex_txt:

			new AlertDialog.Builder(this)
					.setTitle("请选择性别")
					.setItems(itemSex, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// which is the tapped index in itemSex. The label written here is what
							// the submit branch reads back later.
							switch (which) {
							case 0:
								user_sex_txt.setText("男");
								break;
							case 1:
								user_sex_txt.setText("女");
							default:
								break;
							}
						}
					}).show();
			break;
		case R.id.user_ok_text:
			// Sex is sent as a code, "1" when the label is 男 and "0" otherwise. This matches
			// setContent, where "0" is shown as 女.
			String sex="0";
			if (user_sex_txt.getText().toString().trim()
					.equals("男")) {
				sex="1";
			}
			// 提交修改
			if(picPath!=null){
				// Submission requires a non-empty sex label. The nickname is sent as typed,
				// trimmed, even when it is empty.
				if (!user_sex_txt.getText().toString().trim()
						.equals("") && user_sex_txt.getText().toString().trim() != null) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("hp_code", Static.hp_code);
					params.put("client_user_id", preferencesUtil.getYhlsh());
					params.put("nick_name", user_nick_edit.getText()
							.toString().trim());
					params.put("suffix", ".PNG");
					params.put("sex", sex);
					params.put("hp_code", Static.hp_code);
					params.put("remark", "");
					new LLAsyTask(UserMyinfoActivity.this, this, true, true)
							.execute(new HttpQry("POST",
									Static.PERFECREG, Static.urlStringPerfectReg_,
									picPath, "head_portrait", params));
				} else {
					customizeToast.SetToastShow("请您选择性别！");
				}
			}else{
				if (!user_sex_txt.getText().toString().trim()
						.equals("") && user_sex_txt.getText().toString().trim() != null) {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("hp_code", Static.hp_code);
					params.put("client_user_id", preferencesUtil.getYhlsh());
					params.put("nick_name", user_nick_edit.getText()
							.toString().trim());
					params.put("sex", sex);
					params.put("head_portrait", "");
					params.put("suffix", ".PNG");
					params.put("remark", "");
					new LLAsyTask(UserMyinfoActivity.this, this, true, true)
							.execute(new HttpQry("GET",
									Static.PERFECREG, Static.urlStringPerfectReg,
									params));
				} else {
					customizeToast.SetToastShow("请您选择性别！");
				}
			}

			break;
		case R.id.restart_textView:
			// Retry reissues the same profile request.
			doQuery();
			break;
		case R.id.item1_txt:
			ScreenManager.getScreenManager().goBackPage();
			UserMyinfoActivity.this.finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void doQuery() {
		// The profile is looked up by the stored client user id from getYhlsh, and the reply comes
		// back under Static.USERINFO.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("hp_code", Static.hp_code);
		params.put("client_user_id", preferencesUtil.getYhlsh());
		new LLAsyTask(this, this, false, true).execute(new HttpQry("GET",
				Static.USERINFO, Static.urlStringeditClientUser, params));
	}

	@Override
	public void showSuggestMsg() {
		// Same pattern as the other screens: the dialog is created now and shown through
		// handler.post.
		showProgress = ShowProgress.getInstance(this, getResources().getString(
				R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(UserMyinfoActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int id, Object result) {
		// A null login model list leaves the screen unchanged. An empty list shows the no-data
		// text, and a code other than "ok" shows the retry text.
		if (id == Static.USERINFO) {
			commonality = (Commonality) result;
			if ("ok".equals(commonality.getCode())) {
				// 服务器返回了数据
				if (commonality.getLoginModels() != null) {
					if (commonality.getLoginModels().size() != 0) {
						// 显示个人资料
						setContent();
					} else {
						// 没数据
						dataIsEmpty();
					}
				}
			} else {
				linkDead();
			}
		}
		// Any code other than "error" counts as success. The first login model of the reply then
		// replaces the stored id, login number, nickname, sex and avatar before the page closes.
		if (id == Static.PERFECREG) {
			Commonality commonality = (Commonality) result;
			if (commonality.getCode().equals("error")) {
				customizeToast.SetToastShow(commonality.getMsg());
			} else {
				customizeToast.SetToastShow("资料修改成功");
				preferencesUtil.setYhlsh(commonality.getLoginModels().get(0)
						.getClient_user_id());
				preferencesUtil.setUserId(commonality.getLoginModels().get(0)
						.getClient_login_number());
				preferencesUtil.setNick(commonality.getLoginModels().get(0)
						.getNickname());
				preferencesUtil.setSex(commonality.getLoginModels().get(0)
						.getSex());
				preferencesUtil.setHeadPortrait(commonality.getLoginModels()
						.get(0).getHeadportrait());
				preferencesUtil.setIsLog(true);
				Static.isLog=true;
				ScreenManager.getScreenManager().goBackPage();
				UserMyinfoActivity.this.finish();
			}
	
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return updates picPath. The file is decoded and shown at once, and the
		// path is kept for the next submit.
		if (resultCode == RESULT_OK) {
			picPath = data.getStringExtra("photo_path");
			Bitmap bm = BitmapFactory.decodeFile(picPath);
			Drawable drawable = new BitmapDrawable(bm);
			user_head_img.setImageDrawable(drawable);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Both this and linkDead leave the retry text visible, so tapping it calls doQuery again.
	 */
	private void dataIsEmpty() {
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	private void linkDead() {
		restartTextView.setText("暂无数据,请重试！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Hides the loading layout and fills the form from the first login model. A sex of "0" shows
	 * 女, and any other value shows 男.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		mImagerLoader.displayImage(commonality.getLoginModels().get(0)
				.getHeadportrait(),user_head_img,options);
		user_nick_edit.setText(commonality.getLoginModels().get(0).getNickname());
		if (commonality.getLoginModels().get(0).getSex().equals("0")) {
			user_sex_txt.setText("女");
		} else {
			user_sex_txt.setText("男");
		}
	}

}
