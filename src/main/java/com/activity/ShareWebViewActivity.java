/*
 * Reuses the web page of WebViewActivity and adds a save action. The save button shows only when
 * the intent asks for it, and a click on it sends the intent's report extras to the server as one
 * GET. The reply is reported in a toast. Every other click is still handled by the parent class.
 */
package com.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorrelia.HttpQry;
import com.lorrelia.LLAsyTask;
import com.model.Commonality;
import com.selterex.R;
import com.syvaza.CustomizeToast;
import com.util.Static;

import java.util.HashMap;
import java.util.Map;

/**
 * A report or daily bill page. Its title is the "title1" extra; with isSave "1" the title bar's
 * right button saves the item to the user's saved reports.
 */
public class ShareWebViewActivity extends WebViewActivity {

	@Override
	public void initView() {
		super.initView();
		((TextView) findViewById(R.id.item2)).setText(getIntent().getStringExtra("title1"));
		if ("1".equals(getIntent().getStringExtra("isSave"))) {
			Button save = (Button) findViewById(R.id.item3);
			save.setText("保存");
			save.setVisibility(View.VISIBLE);
			save.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.item3) {
			// The save button sends the request directly.
			doQuery();
		} else {
			// Other clicks keep the parent class's behaviour.
			super.onClick(v);
		}
	}

	@Override
	public void doQuery() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("hp_code", Static.hp_code);
		// Each extra is copied under its own name. A missing extra is put as null, and the HTTP
		// client then sends just the key with an empty value.
		for (String key : new String[] { "diagnosis_num", "patient_name", "client_login_numer",
				"save_type", "order", "title", "order_time", "share_url" }) {
			params.put(key, getIntent().getStringExtra(key));
		}
		new LLAsyTask(this, this, false, true).execute(new HttpQry("GET", Static.SAVEMYREPORT,
				Static.urlStringSaveMyReport, params));
	}

	@Override
	public void showResult(int id, Object result) {
		// Only the save reply is handled. A code of ok shows the success text; any other code
		// shows the server's message.
		if (id == Static.SAVEMYREPORT) {
			Commonality commonality = (Commonality) result;
			new CustomizeToast(this).SetToastShow("ok".equals(commonality.getCode()) ? "保存成功!"
					: commonality.getMsg());
		}
	}
}
