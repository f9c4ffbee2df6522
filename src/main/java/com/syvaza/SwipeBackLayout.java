/*
 * A plain FrameLayout with the constructors for code and for XML layouts; it adds no behaviour of
 * its own.
 */
package com.syvaza;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The root a page can be laid in (BaseActivity.layout). */
public class SwipeBackLayout extends FrameLayout {

	public SwipeBackLayout(Context context) {
		super(context);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
