/*
 * Runs the splash screen and the app's one-time start-up work. initView shows a splash animation
 * if the network is up; otherwise it shows a dialog that either opens network settings or exits.
 * Returning from settings rechecks the network through onActivityResult. Because the dialog does
 * not block, initView always goes on to read the log flag, create the REMIND table, start the
 * background service, trim the image cache, and register for push. When the animation ends, the
 * user goes to partition selection or the main screen, and the splash finishes.
 */
package com.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.baidu.android.pushservice.PushManager;
import com.db.DatabaseHelper;
import com.interfaces.Qry;
import com.melvirex.PharmacyService;
import com.melvirex.PharmacyUtil;
import com.util.FileCache;
import com.util.FileService;
import com.util.NetWorkConnected;
import com.util.Static;
import com.util.Utils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirstActivity extends BaseActivity implements Qry {
	private ImageView mSplashItem_iv = null;
	private FileCache fileCache;
	private DatabaseHelper ds;
	@Override
	public void initView() {
		this.setContentView(R.layout.activity_firsr);
		if (NetWorkConnected.isNetworkConnected(this)) {
			startSystem();
		} else {
			NetworkException(this.getResources().getString(R.string.network_message));
		}
		// Runs whether or not the network check passed.
		Static.isLog = preferencesUtil.getIsLog();
		ds = new DatabaseHelper(this);
		// LinkedHashMap keeps the keys in insertion order, user_id first and is_remind last; every
		// value is null.
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id", null);
		params.put("remind_id", null);
		params.put("remind_type", null);
		params.put("remind_time", null);
		params.put("remind_title", null);
		params.put("remind_content", null);
		params.put("is_remind", null);
		ds.createTable("REMIND", params, "keyid");
		//启动后台进程
		PharmacyUtil.startPharmacyService(this, 60, PharmacyService.class,
					"com.melvirex.PharmacyService");
		cleanImg();
		// 百度PUSH注册
		PushManager.startWork(getApplicationContext(), 0, Utils.getMetaValue(this, "api_key"));
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int id, Object result) {

	}

	@Override
	public void showSuggestMsg() {

	}

	private void startSystem() {
		mSplashItem_iv = (ImageView) findViewById(R.id.splash_loading_item);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.splash_loading);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Intent intent = getIntent();
				// Appending "" turns a missing extra into the text "null", so a non-null string is
				// always forwarded.
				String remin_type = intent.getStringExtra("remin_type")+"";
				Intent startIntent = null;
				// Until a partition has been selected, the partition screen is shown; after that,
				// the main screen.
				if(!preferencesUtil.getisSelect()){
					startIntent = new Intent(FirstActivity.this,SelectPartitionActivity.class);
				}else{
					startIntent = new Intent(FirstActivity.this,MainActivity.class);
				}
				startIntent.putExtra("remin_type", remin_type);
				ScreenManager.getScreenManager().StartPage(FirstActivity.this, startIntent, false);
				// The guide pages show once, over the next screen, on the first start.
				if (!preferencesUtil.getisFirst()) {
					preferencesUtil.setisFirst(true);
					ScreenManager.getScreenManager().StartPage(FirstActivity.this,
							new Intent(FirstActivity.this, ItemDetails.class), true);
				}
				// Finishing the splash keeps Back from returning to it.
				finish();
			}
		});
		// Once attached, the listener's onAnimationEnd does all of the navigation, so without the
		// animation the app stays on the splash.
		mSplashItem_iv.setAnimation(anim);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 500 matches the request code used in the settings dialog; any other result is ignored.
		if (requestCode == 500) {
			if (NetWorkConnected.isNetworkConnected(this)) {// 网络配置后是否能连接上
				startSystem();
			} else {
				NetworkException(this.getResources().getString(R.string.network_message));
			}
		}
	}

	private void NetworkException(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(this.getResources().getString(R.string.network_hint));// 标题
		builder.setMessage(message);
		builder.setPositiveButton(this.getResources().getString(R.string.common_ok),
				new DialogInterface.OnClickListener() {// 设置确定按钮
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Opens the settings intent for a result; its outcome comes back in
						// onActivityResult with code 500.
						startActivityForResult(Static.getNetSetting(), 500);
					}
				});
		builder.setNegativeButton(this.getResources().getString(R.string.common_cancel),
				new DialogInterface.OnClickListener() {// 设置取消按钮
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// 退出程序
						FirstActivity.this.finish();
						// After finish, the whole process is ended, not only this activity.
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
		builder.create().show();
	}
	private void cleanImg() {
		// Uses a fixed absolute path on external storage.
		File cache = new File("/sdcard/liul/LazyList");
		long i;
		try {
			// The cast applies to the raw size before both divisions, so the value is whole
			// megabytes rounded down; for example 20,971,520 bytes gives 20, which meets the
			// threshold.
			i = (int) FileService.getFileSize(cache) / 1024 / 1024;
			if ((int) i >= 20) {
				fileCache = new FileCache(this, null);
				// Clearing runs on a separate thread so start-up does not wait for file deletion.
				new Thread(new Runnable() {
					public void run() {
						fileCache.clear();
					}
				}).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
