/*
 * Shows a guidance screen whose image opens ItemDetails1 through ScreenManager when tapped.
 */
package com.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.activity.manager.ScreenManager;
import com.selterex.R;

public class ItemDetails extends BaseActivity{


@Override
public void initView() {
	setContentView(R.layout.guidance_view4);
	ImageView button=(ImageView) findViewById(R.id.img_guidance);
	// Each tap starts a new ItemDetails1 page; this page stays open because nothing here calls
	// finish.
	button.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(ItemDetails.this,ItemDetails1.class);
			ScreenManager.getScreenManager().StartPage(ItemDetails.this, intent, true);

		}
	});
}
}
