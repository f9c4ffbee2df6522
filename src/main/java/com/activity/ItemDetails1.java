/*
 * Activity whose only behaviour is showing the guidance_view3 layout.
 */
package com.activity;

import com.selterex.R;

public class ItemDetails1 extends BaseActivity{
	@Override
	public void initView() {
		setContentView(R.layout.guidance_view3);
	}
}
