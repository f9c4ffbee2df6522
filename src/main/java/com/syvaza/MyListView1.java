package com.syvaza;

import android.content.Context;
import android.util.AttributeSet;

/** The department panel's list: like MyListView, it shows all its rows. */
public class MyListView1 extends MyListView {

	public MyListView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
