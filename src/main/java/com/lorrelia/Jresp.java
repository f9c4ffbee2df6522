/*
 * Carries one request's outcome: the response code, the raw data text, the message and the session
 * id. successisOK counts only code 200 as success, and on failure it can show the message in a
 * dialog through errAlert.
 */
package com.lorrelia;

import android.app.Activity;
import android.view.View;

import com.selterex.R;
import com.syvaza.CustomizeDialog;

public class Jresp {
	protected CustomizeDialog customizeDialog; //定制提示框
	public String data;  //平台数据文本
	public int response;//处理结果（200成功）
	/**
	 * This default is the text errAlert shows when a constructor does not replace it.
	 */
	public String message = "请求失败!";//提示信息
	public String sessID;
	

	/**
	 * Leaves `response` at 0, so successisOK reports failure until a code is set.
	 */
	public Jresp() {
		
	}

	/**
	 * Jresp构造函数 仅返回错误提醒时使用
	 * 
	 * @param response
	 * @param message
	 * */
	public Jresp(int response, String message) {
		this.response = response;
		this.message = message;
	}

	/**
	 * Jresp构造函数
	 * 
	 * @param data
	 * @param response
	 * @param message
	 * */
	public Jresp(String data, int response, String message, String sessID) {
		super();
		this.data = data;
		this.response = response;
		this.message = message;
		this.sessID = sessID;
	}

	/**
	 * 判定是否请求成功，失败时按需弹出警告
	 */
	public boolean successisOK(Activity activity, boolean isShowErrAlert) {
		boolean isOK = true;
		// Any code other than 200 fails, including `Static.NETWORK_ERR` and the 500 built in
		// LLAsyTask.
		switch (this.response) {
		case 200:
			break;
		default:
			isOK = false;
			if (isShowErrAlert) {
				errAlert(activity);
			}
			break;
		}
		return isOK;
	}

	/**
	 * 弹出警告
	 */
	
	private void errAlert(Activity act) {
		// With a null activity no dialog is shown, and the method returns quietly.
		if(act!=null){
		try {
			// Kept in a field so the click listener below can dismiss this same dialog.
			this.customizeDialog = new CustomizeDialog(act);
			this.customizeDialog.setTitle(R.string.warm_prompt);
			this.customizeDialog.setMessage(this.message);
			this.customizeDialog.setCenterButton(R.string.common_ok,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							customizeDialog.dismiss();
						}
					});

			this.customizeDialog.FullWidthCustomizeShow();
		} catch (Exception e) {
			System.out.println(e);
		}
	  }
	}
}
