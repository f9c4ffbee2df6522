/*
 * Turns every fling into a one-picture step by replaying it as a left or right key press on
 * Gallery, so a fast swipe never skips pictures.
 */
package com.syvaza;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/** The home carousel: a fling moves one picture at a time. */
public class GuideGallery extends Gallery {

	private int size;

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The number of pictures shown in turn. */
	public void setSize(int size) {
		this.size = size;
	}

	/** DPAD_RIGHT shows the next picture, whether or not it is laid out yet. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && getSelectedItemPosition() + 1 < getCount()) {
			setSelection(getSelectedItemPosition() + 1);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (size > 1) {
			// A positive velocityX (a swipe to the right) steps back with DPAD_LEFT; calling
			// super.onKeyDown skips this class's own DPAD_RIGHT handling. With size 0 or 1 the
			// fling is consumed and nothing moves.
			super.onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		return true;
	}
}
