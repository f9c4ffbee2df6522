/*
 * Shows the hospital's contact details. On start it requests the hospital record for
 * Static.hp_code, and showResult fills the map image, phone, address and bus line from the first
 * entry returned. The progress bar and the restart text switch between loading, empty and failed
 * states, and tapping the restart text repeats the query. The phone icon opens the dialer with the
 * shown number, and the address icon opens a web map in WebViewActivity.
 */
package com.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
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

import java.util.HashMap;
import java.util.Map;

/**
 * 联系医院
 * 
 */
public class RelationHospitalActivity extends BaseActivity implements Qry,View.OnClickListener{
	private ProgressBar progressBar;
	private TextView restartTextView;
	private RelativeLayout initLayout;
	private ImageView r_top_img;
	private TextView rh_phone_txt;
	private TextView rh_address_txt;
	private TextView rh_line_txt;
	private ImageView rh_phone_img;
	private ImageView rh_address_img;
	private Commonality commonality;
	/**
	 * Built in setTitle: loading, an empty url and a failed load all show the same blank banner;
	 * images are cached in memory and on disk and stretched to fill the view.
	 */
	private DisplayImageOptions options;
	@Override
	public void initView(){
		setContentView(R.layout.activity_relationhospital);
		setTitle();
		initContent();
		// doQuery runs last, after initContent has bound the progress bar and restart text it
		// toggles.
		doQuery();
	}
	private void setTitle(){
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("联系医院");
		textView.setVisibility(View.VISIBLE);
		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
    	teViewClose.setOnClickListener(this);
    	options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)  
		.cacheOnDisc(true)  
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)  
		.bitmapConfig(Bitmap.Config.RGB_565)  
		.showImageOnLoading(R.drawable.andr_blank_banner)
		.showImageForEmptyUri(R.drawable.andr_blank_banner)
		.showImageOnFail(R.drawable.andr_blank_banner)
		.build();
    	
	}
	private void initContent(){
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		r_top_img = (ImageView) findViewById(R.id.r_top_img);
		rh_phone_txt = (TextView) findViewById(R.id.rh_phone_txt);
		rh_address_txt = (TextView) findViewById(R.id.rh_address_txt);
		rh_line_txt = (TextView) findViewById(R.id.rh_line_txt);
		rh_phone_img = (ImageView) findViewById(R.id.rh_phone_img);
		rh_phone_img.setOnClickListener(this);
		rh_address_img = (ImageView) findViewById(R.id.rh_address_img);
		rh_address_img.setOnClickListener(this);
		
	}
	private void setContent(){
		// Only reached when the list has at least one entry, so get(0) always has an element; the
		// loader and the initial overlay are hidden first.
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		mImagerLoader.displayImage(commonality.getRelationHospitals().get(0).getMapimg_url(), r_top_img, options);
		rh_phone_txt.setText(commonality.getRelationHospitals().get(0).getHp_phone());
		rh_address_txt.setText(commonality.getRelationHospitals().get(0).getHp_address());
		rh_line_txt.setText(commonality.getRelationHospitals().get(0).getBus_line());
		
	}
	/**
	 * Used when the server answers ok with an empty list; the visible restart text lets the user
	 * tap to reload.
	 */
	private void dataIsEmpty(){
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	/**
	 * Used for any reply code other than ok, with the same tap-to-reload text.
	 */
	private void linkDead(){
		restartTextView.setText("暂无数据,请重试！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			//重新加载
			case R.id.restart_textView:
				doQuery();
				break;
			//电话
			case R.id.rh_phone_img:
				Intent intent_ = new Intent();
				intent_.setAction("android.intent.action.DIAL");
				// The number is read back from the text view, so it is whatever setContent last
				// put there. ACTION_DIAL only fills in the dialer; the user still places the call.
				intent_.setData(Uri.parse("tel:"+rh_phone_txt.getText().toString()));
				startActivity(intent_);
				break;
			 //地图导航
			case R.id.rh_address_img:
				Intent intent = new Intent(RelationHospitalActivity.this,WebViewActivity.class);
				// The page address is built from Static.webAddress, with css_folder always set to
				// default and hp_code choosing the hospital.
				String url = Static.webAddress+"hospitalIntroduct/webmap.do?css_folder="
						+"default"+"&&hp_code="+Static.hp_code;
				intent.putExtra("title", "来院导航");
				intent.putExtra("url", url);
				ScreenManager.getScreenManager().StartPage(RelationHospitalActivity.this,intent, true);
				break;
			//返回
			case R.id.item1_txt:
				ScreenManager.getScreenManager().goBackPage();
				this.finish();
			default:
				break;
		}
	}
	@Override
	public void doQuery() {
		// Every request, including a retry tap, first shows the spinner and hides the restart
		// text.
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("hp_code", Static.hp_code);
		new LLAsyTask(
				RelationHospitalActivity.this,
				this,false,true
				).execute(
						new HttpQry("GET",Static.RELATIONHP,Static.urlStringRelationHP, map));
		
	}

	@Override
	public void showSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		
	}

	@Override
	public void showResult(int id, Object result) {
		if (id == Static.RELATIONHP) {
			commonality = (Commonality) result;
			// A reply with code ok but a null list changes nothing on screen, so the spinner stays
			// visible.
			if ("ok".equals(commonality.getCode())) {
				if (commonality.getRelationHospitals()!= null) {
					if (commonality.getRelationHospitals().size() != 0) {
						setContent();
					}else {
						dataIsEmpty();
					}
				}
			}else {
				linkDead();
			}
		}
	}

}
