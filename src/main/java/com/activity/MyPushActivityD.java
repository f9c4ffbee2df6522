/*
 * Shows one message picked on the list screen: the title extra as plain text and the content extra
 * parsed as HTML, with a back button that returns through ScreenManager.
 */
package com.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.selterex.R;

/**
 * 推送信息详情
 */
public class MyPushActivityD extends BaseActivity implements View.OnClickListener {

	private Intent upIntent;
	// 标题与内容文本
	private TextView push_d_title_txt,push_d_content_txt;

	@Override
	public void initView() {
		setContentView(R.layout.activity_mypushd);
		setTitle();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.item1_txt:
			ScreenManager.getScreenManager().goBackPage();
			finish();
			break;
		}
	}

	/**
	 * 头
	 **/
	private void setTitle() {
		// 上一页传过来的intent
		upIntent = getIntent();
		TextView text = (TextView) findViewById(R.id.item2);
		text.setText("消息内容");
		text.setVisibility(View.VISIBLE);
		TextView imgClose = (TextView) findViewById(R.id.item1_txt);
		imgClose.setVisibility(View.VISIBLE);
		imgClose.setText("返回");
		imgClose.setOnClickListener(this);
		push_d_title_txt=(TextView)findViewById(R.id.push_d_title_txt);
		push_d_content_txt=(TextView)findViewById(R.id.push_d_content_txt);
		push_d_title_txt.setText(upIntent.getStringExtra("title"));
		// Html.fromHtml turns the tags in the content into styled text. The list screen always
		// sends both extras as strings, so neither is null when the page is opened from there.
		push_d_content_txt.setText(Html.fromHtml(upIntent.getStringExtra("content")));
	}

}
