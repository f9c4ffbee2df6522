/*
 * Moves and zooms its image through one Matrix that keeps every pan and pinch so far; each move
 * event adds to it and applies it with setImageMatrix. One finger pans by the distance moved since
 * the last event; two fingers scale by the change in the gap between the first two pointers.
 */
package com.syvaza;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/** A picture that one finger moves and two fingers zoom, as the floor plan. */
public class DragImageView extends ImageView {

	private Activity mActivity;
	private int screen_W, screen_H;
	private final Matrix matrix = new Matrix();
	private float lastX, lastY, lastDistance;

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setImageMatrix only takes effect with the MATRIX scale type.
		setScaleType(ScaleType.MATRIX);
	}

	public void setmActivity(Activity activity) {
		this.mActivity = activity;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastDistance = distance(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				float d = distance(event);
				if (lastDistance > 0 && d > 0) {
					// Zoom pivots on the screen centre given by setScreen_W and setScreen_H, or on
					// (0,0) if they were never set; a gap going from 100 to 150 px scales by 1.5,
					// and a zero gap is skipped so nothing is divided by it.
					matrix.postScale(d / lastDistance, d / lastDistance, screen_W / 2f, screen_H / 2f);
				}
				lastDistance = d;
			} else {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			setImageMatrix(matrix);
			break;
		default:
			break;
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	private float distance(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
