/*
 * Shows a message as a long toast with a custom styled text view, and reuses one Toast per
 * instance across calls.
 */
package com.syvaza;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.selterex.R;

public class CustomizeToast {

	private Context context;
	private Toast toast;

	public CustomizeToast(Context context) {
		this.context = context;
	}


	public final void SetToastShow(String message) {
		SetToastShow(message, 0);
	}

	// weizhi: 0 = bottom, 1 = center, 2 = top
	public final void SetToastShow(String message, int weizhi) {

		if (toast == null) {
			toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
			float nY = toast.getYOffset();
			float nX = toast.getXOffset();
			switch (weizhi) {

			case 0:
				toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, (int) nX, (int) nY);
				break;
			case 1:
				toast.setGravity(Gravity.CENTER, (int) nX, (int) nY);
				break;
			case 2:
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, (int) nX, 30);
				break;
			}
		}
		// A new TextView is built on each call and replaces the toast's view, so the toast shows
		// the latest message.
		TextView tv = new TextView(context);
		tv.setTextColor(context.getResources().getColor(R.color.key_text_color));
		tv.setTextSize(17);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundResource(R.drawable.shape_alert_bg);
		tv.setText(message);
		tv.setPadding(22, 8, 22, 8);
		toast.setView(tv);

		toast.show();

	}

}
