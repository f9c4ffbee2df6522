/*
 * Shows the report screen's header, with a title and a back button, on the activity_userrecord
 * layout; the Qry callbacks are empty, so this screen sends no request.
 */
package com.activity;

import android.view.View;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.interfaces.Qry;

public class UserReportActivity extends BaseActivity implements Qry,View.OnClickListener {
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_userrecord);
		
		setTitle();
	}
	
	private void setTitle() {
		TextView textView = (TextView)findViewById(R.id.item2);
		textView.setText("我的报告单");
		textView.setVisibility(View.VISIBLE);
		
		TextView teViewClose = (TextView)findViewById(R.id.item1_txt);
		teViewClose.setVisibility(View.VISIBLE);
		teViewClose.setText("返回");
		teViewClose.setOnClickListener(this);

	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Back calls ScreenManager's goBackPage before finishing, the same sequence the other
		// screens use.
		case R.id.item1_txt:{
			ScreenManager.getScreenManager().goBackPage();
			finish();
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int id, Object result) {

	}

}
