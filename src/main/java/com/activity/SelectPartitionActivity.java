/*
 * Lets the user pick one of two hospital campuses, identified by the hp codes "sxfy_fy" and "sxfy"
 * held in preferencesUtil. initView shows the title, highlights the current campus's image and
 * sends a query whose reply showResult ignores. Picking the campus already in use, or pressing
 * Back, just pops this screen. Picking the other campus stores its code, blanks the cached
 * preference fields, clears the activity stack and restarts at MainActivity.
 */
package com.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.interfaces.Qry;
import com.lorrelia.HttpQry;
import com.lorrelia.LLAsyTask;
import com.util.Static;

import java.util.HashMap;
import java.util.Map;

public class SelectPartitionActivity extends BaseActivity implements
		View.OnClickListener, Qry 
{
	private Intent upIntent;
	
	private ImageView imageView1;
	private ImageView imageView2;
	@Override
	public void initView() {
		setContentView(R.layout.activity_selectpartition);
		setTitle();
		initContent();
		doQuery();
	}

	
	private void setTitle() {
		// Kept so startActivity can forward the remin_type extra to MainActivity.
		upIntent=getIntent();
		
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("选择院区");
		textView.setVisibility(View.VISIBLE);
		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		// Back is made visible only once isSelect is true, which startActivity sets on any campus
		// switch.
		if (preferencesUtil.getisSelect()) {
			teViewClose.setVisibility(View.VISIBLE);
		}
		
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(this);

	}
	
	private void initContent()
	{
		imageView1=(ImageView)findViewById(R.id.select_one_img);
		imageView1.setOnClickListener(this);
		imageView2=(ImageView)findViewById(R.id.select_two_img);
		imageView2.setOnClickListener(this);
		// The pressed image marks the campus in use; if the stored code matches neither value,
		// both images keep their default look.
		if(preferencesUtil.getHpCode().equals("sxfy_fy"))
		{
			imageView1.setImageDrawable(this.getResources().getDrawable(R.drawable.yuanquqiehuan_one_press));
		}
		if(preferencesUtil.getHpCode().equals("sxfy"))
		{
			imageView2.setImageDrawable(this.getResources().getDrawable(R.drawable.yuanquqiehuan_two_press));
		}
				
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_two_img:
			if(!preferencesUtil.getHpCode().equals("sxfy"))
			{
				startActivity("sxfy");
			}
			else
			{
				ScreenManager.getScreenManager().goBackPage();
				finish();
			}
			break;
		case R.id.select_one_img:
			if(!preferencesUtil.getHpCode().equals("sxfy_fy"))
			{
				startActivity("sxfy_fy");
			}
			else
			{
				ScreenManager.getScreenManager().goBackPage();
				finish();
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
	 * Stores the new code and blanks the update time and all cached models and status, so
	 * MainActivity does not reuse the old campus's data. It then clears every activity, starts
	 * MainActivity without keeping this one, and finishes.
	 */
	private void startActivity(String hp_code)
	{
		preferencesUtil.setHpCode(hp_code);
		preferencesUtil.setUpdateTime("");
		preferencesUtil.setisSelect(true);
		preferencesUtil.setCommonModel("");
		preferencesUtil.setAllModel("");
		preferencesUtil.setStatus("");
		preferencesUtil.setSituationModel("");
		preferencesUtil.setServeModel("");
		ScreenManager.getScreenManager().clearAllActivity();
		Intent intent =  new Intent(SelectPartitionActivity.this, MainActivity.class);
		intent.putExtra("remin_type", upIntent.getStringExtra("remin_type"));
		ScreenManager.getScreenManager().StartPage(SelectPartitionActivity.this, intent, false);		
		finish();
	}


	@Override
	public void doQuery() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("hp_code", Static.hp_code);
		params.put("client_login_number", preferencesUtil.getUserId());		
		LLAsyTask task = new LLAsyTask(SelectPartitionActivity.this, this, false,true);
		task.execute(new HttpQry("GET", Static.ABOLISHS, Static.urlStringHomeBack,
				params));	
	}
	
	@Override
	public void showSuggestMsg() {		
	}

	@Override
	public void isSucceed(boolean isSucceed) {		
	}

	@Override
	public void showResult(int id, Object result) 
	{	
	}

}
