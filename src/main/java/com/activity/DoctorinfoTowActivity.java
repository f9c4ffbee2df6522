/*
 * Shows one doctor's profile from objects passed in the intent, with no network request. initView
 * calls setTitle before initContent because setTitle stores the intent, its extras and the image
 * options that initContent then uses. The "isD" extra picks the source: "0" reads a Doctor under
 * "doctor", and anything else reads a SelectDD under "SelectDD". Both branches fill the same
 * views: a photo, a rank badge, the name, the specialty and an HTML introduction.
 */
package com.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.model.Doctor;
import com.model.SelectDD;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class DoctorinfoTowActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView d_head_img;
	private ImageView d_type_img;
	private TextView d_name_text;
	private TextView d_good_text;
	private TextView d_info_txt;
	private ImageButton item3_img_btn;
	
	private DisplayImageOptions options;
	private Intent upIntent;
	private  Bundle upBundle;
	private Doctor doctor;
	private SelectDD selectDD;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1_txt:
			// The only click handled is the back text; goBackPage runs before finish so the screen
			// manager's stack matches the closing activity.
			ScreenManager.getScreenManager().goBackPage();
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_doctorinfotow);
		setTitle();
		initContent();
	}
	
	private void setTitle() {
		upIntent = getIntent();
		upBundle = upIntent.getExtras();
		// The head_img drawable stands in while the photo loads, when the URL is empty, and when
		// loading fails.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.head_img).showImageForEmptyUri(R.drawable.head_img)
				.showImageOnFail(R.drawable.head_img).build();
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("医生主页");
		textView.setVisibility(View.VISIBLE);
		TextView teViewClose = (TextView)findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(this);
    }
	
	private void initContent(){
		d_head_img = (ImageView) findViewById(R.id.d_head_img);
		d_type_img = (ImageView) findViewById(R.id.d_type_img);
		d_name_text = (TextView) findViewById(R.id.d_name_text);
		d_good_text = (TextView) findViewById(R.id.d_good_text);
		d_info_txt = (TextView) findViewById(R.id.d_info_txt);
		// A missing "isD" extra throws a NullPointerException here, because equals is called on
		// the result.
		if(upIntent.getStringExtra("isD").equals("0")){
			doctor = (Doctor) upBundle.get("doctor");
			mImagerLoader.displayImage(doctor.getPhoto_url(), d_head_img, options);
			// "1" and "2" select two badge drawables; any other value, including an unexpected
			// one, falls back to the third. A null thetitle would throw.
			if(doctor.getThetitle().equals("1")){
				d_type_img.setImageDrawable(getResources().getDrawable(R.drawable.doctor_zhu));
			}else if(doctor.getThetitle().equals("2")){
				d_type_img.setImageDrawable(getResources().getDrawable(R.drawable.doctor_fu));
			}else{
				d_type_img.setImageDrawable(getResources().getDrawable(R.drawable.doctor_pu));
			}
			d_name_text.setText(doctor.getEmployees_name());
			d_good_text.setText(doctor.getGoodat());
			// Html.fromHtml turns the introduction's markup into styled text instead of showing
			// raw tags.
			d_info_txt.setText(Html.fromHtml(doctor.getIntroduce()));
		}else{
			selectDD = (SelectDD) upBundle.get("SelectDD");
			mImagerLoader.displayImage(selectDD.getPhoto_url(), d_head_img, options);
			if(selectDD.getThetitle().equals("1")){
				d_type_img.setImageDrawable(getResources().getDrawable(R.drawable.doctor_zhu));
			}else if(selectDD.getThetitle().equals("2")){
				d_type_img.setImageDrawable(getResources().getDrawable(R.drawable.doctor_fu));
			}else{
				d_type_img.setImageDrawable(getResources().getDrawable(R.drawable.doctor_pu));
			}
			d_name_text.setText(selectDD.getEmployees_name());
			d_good_text.setText(selectDD.getGoodat());
			d_info_txt.setText(Html.fromHtml(selectDD.getIntroduce()));
		}
	}
	
	

}
