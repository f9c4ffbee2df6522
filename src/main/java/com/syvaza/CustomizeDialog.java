/*
 * A titled alert-style dialog whose layout holds a title panel, a message body, a custom view slot
 * and a three-button bar. Each constructor sets the content view first, because every other method
 * looks up its panel with findViewById, makes it visible and fills it. Callers set up the panels
 * they need and finish with one of the show methods, which size the window before showing it.
 */
package com.syvaza;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selterex.R;
import com.util.Static;

public class CustomizeDialog extends Dialog {
	public Context mContext;

	public CustomizeDialog(Context context) {
		super(context,R.style.AlertDialogStyle);
		mContext = context;
		setContentView(R.layout.alert_dialog);
		// This call goes to the override below, so the title panel shows the prompt string with
		// the fixed alert icon.
		setTitle(R.string.warm_prompt);
	}
	public CustomizeDialog(Context context,int theme) {
		super(context,R.style.AlertDialogStyle);
		setContentView(R.layout.alert_dialog);
		setTitle(R.string.warm_prompt);
	}
	/**
	 * Passing false never calls setTitle, so the title panel stays as the layout defines it.
	 */
	public CustomizeDialog(Context context, boolean haveTitle) {
		super(context, R.style.AlertDialogStyle);
		setContentView(R.layout.alert_dialog);
		if (haveTitle) {
			setTitle(R.string.warm_prompt);
		}
	}

	public void setContentPanelVisible() {
		LinearLayout content = (LinearLayout) findViewById(R.id.contentPanel);
		content.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets the message text view to GONE, which removes it from the layout rather than only hiding
	 * it.
	 */
	public void setMessageVisible() {
		TextView message = (TextView) findViewById(R.id.message);
		message.setVisibility(View.GONE);
	}

	public void setTitleImage(String titleName, int image) {
		View title = findViewById(R.id.title_panel);
		title.setVisibility(View.VISIBLE);
		TextView titletext = (TextView) title.findViewById(R.id.dialog_title_text);
		titletext.setText(titleName);
		final ImageView imageview = (ImageView) title.findViewById(R.id.dialog_icon);
		imageview.setImageResource(image);
	}

	/**
	 * Overrides Dialog.setTitle to write into the layout's own title panel, and always uses the
	 * built-in alert icon, unlike setTitleImage.
	 */
	@Override
	public void setTitle(int resId) {
		View title = findViewById(R.id.title_panel);
		title.setVisibility(View.VISIBLE);
		TextView titletext = (TextView) title
				.findViewById(R.id.dialog_title_text);
		titletext.setText(resId);
		final ImageView imageview = (ImageView) title
				.findViewById(R.id.dialog_icon);
		imageview.setImageResource(R.drawable.s_alert_dialog_icon);
	}

	public void setMessage(CharSequence mesage) {
		View body = findViewById(R.id.contentPanel);
		body.setVisibility(View.VISIBLE);
		TextView message = (TextView) body.findViewById(R.id.message);
		message.setText(mesage);
	}

	/**
	 * Views are appended to the frame, so repeated calls stack them until ClearContent empties it;
	 * addView rejects a view that already has a parent.
	 */
	public void setCustomView(View customview) {
		View parent = findViewById(R.id.customPanel);
		parent.setVisibility(View.VISIBLE);
		FrameLayout custom = (FrameLayout) parent.findViewById(R.id.custom);
		custom.addView(customview);
	}
	public void ClearContent() {
		View parent = findViewById(R.id.customPanel);
		FrameLayout custom = (FrameLayout) parent.findViewById(R.id.custom);
		custom.removeAllViews();
	}

	/**
	 * Left, center and right map to the positive, neutral and negative buttons; each call reveals
	 * the button bar and that one button, and replaces its listener.
	 */
	public void setLeftButton(int name, final View.OnClickListener listener) {
		View botView = findViewById(R.id.buttonPanel);
		botView.setVisibility(View.VISIBLE);
		Button leftButton = (Button) botView.findViewById(R.id.positiveButton);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText(name);
		leftButton.setOnClickListener(listener);
	}
	public void setCenterButton(int name,
			final android.view.View.OnClickListener listener) {
		View botView = findViewById(R.id.buttonPanel);
		botView.setVisibility(View.VISIBLE);
		Button rightButton = (Button) botView.findViewById(R.id.neutralButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(name);
		rightButton.setOnClickListener(listener);
	}

	public void setRightButton(int name, final View.OnClickListener listener) {
		View botView = findViewById(R.id.buttonPanel);
		botView.setVisibility(View.VISIBLE);
		Button rightButton = (Button) botView.findViewById(R.id.negativeButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(name);
		rightButton.setOnClickListener(listener);
	}
	/**
	 * setLayout runs before show so the window opens at that size; width and height are pixels or
	 * LayoutParams constants such as WRAP_CONTENT.
	 */
	public void CustomizeShow(int width,int height){
		Window window = this.getWindow();
		window.setLayout(width, height);
		show();
	}
	// Shows the dialog at 7/8 of the window width
	public void FullWidthCustomizeShow(){
		// With a window width of 1080 this gives 1080 * 7 / 8 = 945 pixels, and the height wraps
		// the content.
		int width = (int)(Static.window_Width_ * 7.0F / 8.0F);
		CustomizeShow(width, LayoutParams.WRAP_CONTENT);
	}
	// Shows the dialog at half of the window width
	public void HalfWidthCustomizeShow(){
		int width = (int) (Static.window_Width_ / 2);
		CustomizeShow(width, LayoutParams.WRAP_CONTENT);
	}

}
