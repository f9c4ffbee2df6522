/*
 * Shows the hospital's introduction: counts of chief and deputy physicians, beds and
 * outpatient/emergency visits, plus a rich-text description. initView builds the views and runs
 * doQuery, a GET with hp_code through LLAsyTask. showResult stores the response and then fills the
 * page, shows an empty notice or shows a retry message that reruns doQuery when tapped.
 */
package com.activity;

import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.interfaces.Qry;
import com.model.Commonality;
import com.model.Introduction;
import com.lorrelia.HttpQry;
import com.lorrelia.LLAsyTask;
import com.util.Static;

import java.util.HashMap;
import java.util.Map;

public class IntroductionActivity extends BaseActivity implements Qry,View.OnClickListener {
	private TextView i_doctor_txt;//主任医师
	private TextView i_doctorf_txt;//副主任医师
	private TextView i_bed_txt;//总床位数
	private TextView i_number_txt;//门/急诊接待数
	private TextView i_content_txt;//内容
	private Commonality commonality;
	private ProgressBar progressBar;
	private TextView restartTextView;
	private RelativeLayout initLayout;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_introduction);
		setTitle();
		initContent();
		doQuery();
	}
	/**
	 * 标题设置
	 * @Method: setTitle
	 */
	private void setTitle(){
		TextView teView = (TextView) findViewById(R.id.item2);
		teView.setText("医院简介");
		teView.setVisibility(View.VISIBLE);
		TextView teViewClose = (TextView) findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(this);
	}
	/**
	 * 初始化页面控件
	 * @Method: initContent
	 */
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		
		i_doctor_txt = (TextView) findViewById(R.id.i_doctor_txt);//主任医师
		i_doctorf_txt = (TextView) findViewById(R.id.i_doctorf_txt);//副主任医师
		i_bed_txt = (TextView) findViewById(R.id.i_bed_txt);//总床位数
		i_number_txt = (TextView) findViewById(R.id.i_number_txt);//门/急诊接待数
		i_content_txt = (TextView) findViewById(R.id.i_content_txt);//内容
	}
	
	/**
	 * 设置页面内容
	 * @Method: setContent
	 */
	private void setContent(){
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		
		// Only the first introduction record is shown, even if more come back. Each count gets a
		// unit suffix; for example, a beds_num of 500 displays as "500张".
		i_doctor_txt.setText(commonality.getIntroductions().get(0).getChiefphysician_num()+"人");
		i_doctorf_txt.setText(commonality.getIntroductions().get(0).getDeputyphysician_num()+"人");
		i_bed_txt.setText(commonality.getIntroductions().get(0).getBeds_num()+"张");
		i_number_txt.setText(commonality.getIntroductions().get(0).getOutpatient_num()+"人");
		// Content is parsed as HTML, so tags in the server text become formatting instead of
		// showing as literal text.
		i_content_txt.setText(Html.fromHtml(commonality.getIntroductions().get(0).getContent()));
	}
	
	/**
	 * 数据为空是执行方法.
	 * @Method: dataIsEmpty
	 */
	private void dataIsEmpty(){
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	/**
	 * 无网络或服务器端出错是执行方法.
	 * @Method: linkDead
	 */
	private void linkDead(){
		restartTextView.setText("暂无数据,请重试！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		int i = v.getId();
		switch (i) {
		case R.id.item1_txt:
			ScreenManager.getScreenManager().goBackPage();
			finish();
			break;
		case R.id.restart_textView:
			doQuery();
			break;
		}
	}
	@Override
	public void doQuery() {
		// Turns the spinner on and the status text off before every request, so a retry looks like
		// the first load.
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		//创建一个参数集合
		Map<String,Object> map = new HashMap<String,Object>();
		//将参数放入参数集合中
		map.put("hp_code", Static.hp_code);
		new LLAsyTask(this, this, false, true).execute(new HttpQry(
				"GET", Static.INTRODUCTION, Static.urlStringIntroduction, map));
	}
	@Override
	public void showSuggestMsg() {
		
	}
	@Override
	public void isSucceed(boolean isSucceed) {
		
	}
	@Override
	public void showResult(int id, Object result) {
		if (id == Static.INTRODUCTION) {
			commonality = (Commonality) result;
			// Only "ok" fills the page. A null list with ok leaves the spinner showing, and any
			// other code, including null, shows the retry message.
			if ("ok".equals(commonality.getCode())) {
				if(commonality.getIntroductions() != null){
					if(commonality.getIntroductions().size()!=0){
						setContent();
					} else{
						dataIsEmpty();
					}
				}
			} else {
				linkDead();
			}
		}
	}

}
