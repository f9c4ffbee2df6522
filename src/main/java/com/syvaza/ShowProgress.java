/*
 * Keeps one shared instance per context and toggles a loading dialog: a call while the dialog is
 * showing dismisses it, and any other call shows a new dialog with the latest message.
 */
package com.syvaza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.selterex.R;

/**
 * The loading hint of a request. A screen calls showProgress once before its request and once
 * after it: the first call shows the hint, the second hides it.
 */
public class ShowProgress {

	private static ShowProgress instance;
	private Dialog dialog;
	private Context context;
	private String message;

	public static ShowProgress getInstance(Context context, String message) {
		// Contexts are compared by reference, so a new screen gets a fresh instance and its own
		// dialog; the message is replaced on every call.
		if (instance == null || instance.context != context) {
			instance = new ShowProgress();
			instance.context = context;
		}
		instance.message = message;
		return instance;
	}

	public void showProgress(Activity activity) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			return;
		}
		if (activity.isFinishing()) {
			return;
		}
		dialog = new Dialog(activity, R.style.AlertDialogStyle);
		dialog.setContentView(R.layout.progress_dialog);
		((TextView) dialog.findViewById(R.id.body)).setText(message);
		// Because the dialog can be cancelled, a call after the user has cancelled it finds
		// nothing showing and opens a new dialog instead of hiding one.
		dialog.setCancelable(true);
		dialog.show();
	}
}
