/*
 * Draws a switch fixed at 56 by 28 dp: a rounded track, green when on and gray when off, with a
 * white knob at the right or left end. Each touch release calls performClick, which flips the
 * state before the click listeners run, so they read the new state.
 */
package com.syvaza;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** An on/off switch: a tap turns it over. */
public class SlipButton extends View {

	private boolean switchState;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean getSwitchState() {
		return switchState;
	}

	public void setSwitchState(boolean switchState) {
		this.switchState = switchState;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			performClick();
		}
		// Returning true on every action is needed to receive the ACTION_UP that follows
		// ACTION_DOWN.
		return true;
	}

	@Override
	public boolean performClick() {
		setSwitchState(!switchState);
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (56 * density), (int) (28 * density));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		paint.setColor(switchState ? Color.rgb(0x2e, 0x9e, 0x5b) : Color.rgb(0xbb, 0xbb, 0xbb));
		canvas.drawRoundRect(new RectF(0, 0, w, h), h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		// At density 2 the view is 112 by 56 px; the knob has radius 25, leaving a 3 px rim, and
		// its centre sits at x 28 when off or 84 when on.
		canvas.drawCircle(switchState ? w - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
	}
}
