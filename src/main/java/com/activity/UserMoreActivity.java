/*
 * Shows a "more" screen with two entries: one asks the server for the latest version record and,
 * when it differs from the installed version, hands the download to ApkUpdate, and the other opens
 * AboutActivity. The version request runs through LLAsyTask. Its reply is handled in showResult,
 * which checks the request id before reading the result, and that leads through isUpdate to
 * VersionUpdate.
 */
package com.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.interfaces.Qry;
import com.model.Commonality;
import com.lorrelia.HttpQry;
import com.lorrelia.LLAsyTask;
import com.util.ApkUpdate;
import com.util.Static;
import com.syvaza.CustomizeToast;
import com.syvaza.ShowProgress;

import java.util.HashMap;
import java.util.Map;

/**
 * 更多
 */
public class UserMoreActivity extends BaseActivity implements Qry,
		View.OnClickListener {
	private TextView m_update_txt;
	private TextView m_about_txt;
	private ShowProgress showProgress; // 进度条对象
	private CustomizeToast customizeToast;

	@Override
	public void initView() {
		setContentView(R.layout.activity_usermore);
		setTitle();
		initContent();
	}

	/**
	 * set title
	 */
	private void setTitle() {
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("更多");
		textView.setVisibility(View.VISIBLE);
		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(this);
	}

	/**
	 * init Content
	 */
	private void initContent() {
		customizeToast=new CustomizeToast(this);
		m_update_txt = (TextView) findViewById(R.id.m_update_txt);
		m_update_txt.setOnClickListener(this);
		m_about_txt = (TextView) findViewById(R.id.m_about_txt);
		m_about_txt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only hp_code is sent. The reply is recognised in showResult by the same Static.UPDATE id
		// passed to HttpQry here.
		case R.id.m_update_txt:
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("hp_code", Static.hp_code);
			new LLAsyTask(UserMoreActivity.this, this, true, true)
					.execute(new HttpQry("GET", Static.UPDATE,
							Static.urlStringUpdate, params));
			break;
		case R.id.m_about_txt:
			Intent intent = new Intent(UserMoreActivity.this,
					AboutActivity.class);
			ScreenManager.getScreenManager().StartPage(UserMoreActivity.this,
					intent, true);
			break;
		// The back entry pops the page through ScreenManager and then finishes this activity.
		case R.id.item1_txt:
			ScreenManager.getScreenManager().goBackPage();
			UserMoreActivity.this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
		// The dialog is built here, but showing it is deferred through handler.post rather than
		// done directly in this method.
		showProgress = ShowProgress.getInstance(this, getResources().getString(
				R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(UserMoreActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	public void showResult(int id, Object result) {
		// Replies for other ids are ignored. A code other than "ok", or a null or empty versions
		// list, ends here without any message to the user.
		if (id == Static.UPDATE) {
			Commonality commonality = (Commonality) result;
			if ("ok".equals(commonality.getCode())) {
				if(commonality.getVersions()!=null&&commonality.getVersions().size()>0){
					isUpdate(commonality);
				}
			} 
		}
	}

	/**
	 * Only the first version entry is used. Its update_time string is compared with
	 * Static.getVersionCode, and any difference, older or newer, starts an update, while an exact
	 * match shows the up-to-date toast.
	 */
	private void isUpdate(Commonality commonality) {
		if (!commonality.getVersions().get(0).getUpdate_time()
				.equals(Static.getVersionCode(UserMoreActivity.this))) {
			VersionUpdate(commonality.getVersions().get(0).getDown_url(),
					commonality.getVersions().get(0).getVersion_num());
		}else{
			customizeToast.SetToastShow("已是最新版本");
		}
	}

	/**
	 * ApkUpdate receives the download URL and the new version number, and the actual check and
	 * download start in CheckUpdate.
	 */
	private void VersionUpdate(String update, String newVersionCode) {
		ApkUpdate apkUpdate = new ApkUpdate(UserMoreActivity.this, update,
				newVersionCode);
		apkUpdate.CheckUpdate();
	}

}
