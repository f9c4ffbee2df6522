/*
 * Presents a menu of text items that either start other pages through ScreenManager or run an
 * update check. The update item sends a GET tagged Static.UPDATE through LLAsyTask, with this
 * activity as the Qry callback. showResult, isUpdate and VersionUpdate then decide whether to
 * download a new package with ApkUpdate. The management, record, damage-report and stock-count
 * items depend on Static.isLog, which LoginActivity sets. Without it, they show a login prompt and
 * open LoginActivity instead.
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

public class MoreActivity extends BaseActivity implements Qry ,View.OnClickListener {
	
	private TextView m_update_txt,m_about_txt,m_manage_txt,m_like_txt,m_record_txt,m_report_txt,m_inventory_txt;//更新,关于,用户管理,我喜欢,操作记录,报损,盘点
	private CustomizeToast customizeToast;//自定义提示
	private ShowProgress showProgress;//自定义进度条
	@Override
	public void initView() {
		setContentView(R.layout.activity_more);
		initContent();
	}

	/**
	 * The toast helper is created before the items are wired, since the login prompts in onClick
	 * use it. Every item shares this activity as one listener, dispatched by view id.
	 */
	private void initContent() {
		customizeToast = new CustomizeToast(this);
		m_update_txt = (TextView) findViewById(R.id.m_update_txt);
		m_update_txt.setOnClickListener(this);
		
		m_about_txt = (TextView) findViewById(R.id.m_about_txt);
		m_about_txt.setOnClickListener(this);
		
		m_manage_txt = (TextView) findViewById(R.id.m_manage_txt);
		m_manage_txt.setOnClickListener(this);
		
		m_like_txt = (TextView) findViewById(R.id.m_like_txt);
		m_like_txt.setOnClickListener(this);
		
		m_record_txt = (TextView) findViewById(R.id.m_record_txt);
		m_record_txt.setOnClickListener(this);
		
		m_report_txt = (TextView) findViewById(R.id.m_report_txt);
		m_report_txt.setOnClickListener(this);	
		
		m_inventory_txt = (TextView) findViewById(R.id.m_inventory_txt);
		m_inventory_txt.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.m_update_txt://版本
			Map<String,Object> param = new HashMap<String, Object>();
			param.put("hp_code", Static.hp_code);
			// The only parameter sent is hp_code; the reply comes back to showResult under
			// Static.UPDATE.
			new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.UPDATE, Static.urlStringUpdate, param));
			break;
		case R.id.m_about_txt://关于
			Intent aboutIntent = new Intent(this, AboutActivity.class);
			ScreenManager.getScreenManager().StartPage(this, aboutIntent, true);
			break;
		case R.id.m_manage_txt://管理
			// When Static.isLog is false, the user gets a prompt and the login page, and this code
			// never opens the requested page afterwards.
			if (!Static.isLog) {
				customizeToast.SetToastShow("请您先登录！");
				Intent loginIntent = new Intent(this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, loginIntent, true);
			}else {				
				Intent loginIntent = new Intent(this, UserManageActivity.class);
				// The extras are the only difference between the three items that open
				// UserManageActivity: isSelect "0" here, and isSelect "2" with type "1" for damage
				// report or type "2" for stock count.
				loginIntent.putExtra("isSelect", "0");
				ScreenManager.getScreenManager().StartPage(this, loginIntent, true);
			}
			break;
		case R.id.m_record_txt://记录
			if (!Static.isLog) {
				customizeToast.SetToastShow("请您先登录！");
				Intent loginIntent = new Intent(this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, loginIntent, true);
			}else {
				Intent recordIntent = new Intent(this, UserRecordActivity.class);
				ScreenManager.getScreenManager().StartPage(this, recordIntent, true);
			}
			break;
		case R.id.m_report_txt://报损
			if (!Static.isLog) {
				customizeToast.SetToastShow("请您先登录！");
				Intent loginIntent = new Intent(this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, loginIntent, true);
			}else {
				Intent recordIntent = new Intent(this, UserManageActivity.class);
				recordIntent.putExtra("isSelect", "2");
				recordIntent.putExtra("type", "1");
				ScreenManager.getScreenManager().StartPage(this, recordIntent, true);
			}
			break;
		case R.id.m_inventory_txt://盘点
			if (!Static.isLog) {
				customizeToast.SetToastShow("请您先登录！");
				Intent loginIntent = new Intent(this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, loginIntent, true);
			}else {				
				Intent recordIntent = new Intent(this, UserManageActivity.class);
				recordIntent.putExtra("isSelect", "2");
				recordIntent.putExtra("type", "2");
				ScreenManager.getScreenManager().StartPage(this, recordIntent, true);
			}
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
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(MoreActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		
	}

	@Override
	public void showResult(int id, Object result) {
		// Nothing is shown unless the reply is for Static.UPDATE with code "ok" and at least one
		// version, so a failed or empty reply gives the user no message.
		if (id==Static.UPDATE) {
			Commonality commonality = (Commonality) result;
			if ("ok".equals(commonality.getCode())&&commonality.getVersions()!=null&&commonality.getVersions().size()>0) {
				isUpdate(commonality);
			}
		}
	}
	
	/**
	 * 	//判断是否需要更新
	 */
	private void isUpdate(Commonality commonality){
		// Compares the first version's update_time with Static.getVersionCode using equals. Any
		// value that is not equal, lower as well as higher, leads to VersionUpdate; only an equal
		// value shows the up-to-date toast.
		if (!commonality.getVersions().get(0).getUpdate_time().equals(Static.getVersionCode(this))) {
			//进行更新
			VersionUpdate(commonality.getVersions().get(0).getDown_url(),commonality.getVersions().get(0).getVersion_num());
		}else {
			//不进行更新
			customizeToast.SetToastShow("已是最新版本");
		}
	}
	/**
	 * 进行更新
	 */
	private void VersionUpdate(String urlString,String versionName){
		// A new ApkUpdate is built on every check from the first version's down_url and
		// version_num.
		ApkUpdate apkUpdate = new ApkUpdate(this, urlString, versionName);
		apkUpdate.CheckUpdate();//进行下载
	}
}
