/*
 * Shows a progress dialog whose window is seven eighths of Static.window_Width_ wide, with a
 * height that wraps its content.
 */
package com.syvaza;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.ViewGroup.LayoutParams;

import com.util.Static;

/** A progress dialog shown at 7/8 of the screen width, like CustomizeDialog. */
public class ProgressCustomizeDialog extends ProgressDialog {

	public ProgressCustomizeDialog(Context context) {
		super(context);
	}

	public void FullWidthCustomizeShow() {
		show();
		// The layout is set after show so it applies to the window as shown; window_Width_ starts
		// at 0 and must be stored first, and a stored 1080 gives 945 px.
		getWindow().setLayout((int) (Static.window_Width_ * 7.0F / 8.0F), LayoutParams.WRAP_CONTENT);
	}
}
