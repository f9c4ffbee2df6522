/*
 * Base for every page. onCreate sets up state shared through static fields and configures the
 * image loader. It records screen sizes once and installs a crash logger once per process, then
 * calls the subclass's initView and the initTraffic hook. Each new page replaces the static
 * preferencesUtil, context and handler, so these belong to the most recently created page. When
 * ScreenManager can go back, the back key finishes the page. Otherwise two presses within two
 * seconds end the process.
 */
package com.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.Toast;

import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.util.SharedPreferencesUtil;
import com.util.Static;
import com.util.UserHelper;
import com.syvaza.SwipeBackLayout;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 所有页面的基本类
 */
public abstract class BaseActivity extends Activity {

	private static final int CWJ_HEAP_SIZE = 6291456;

	private static final float TARGET_HEAP_UTILIZATION = 0.75f;

	// 手势图层
	protected SwipeBackLayout layout;
	// 用过共享的Handler
	public static Handler handler;
	// 图片加载器
	protected ImageLoader mImagerLoader = ImageLoader.getInstance();
	// 保存本项目缓存路径
	private File cacheDir;
	public static String shortClassName;
	public static Context context;
	public static SharedPreferencesUtil preferencesUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 初始化操作偏好设置
		preferencesUtil = new SharedPreferencesUtil(this);
		super.onCreate(savedInstanceState);

		context = getBaseContext();
		// 初始化该应用的缓存路径
		cacheDir = StorageUtils.getOwnCacheDirectory(context, "liul/imgCache");
		// 初始化handler
		handler = new Handler();

		// 初始化图片
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				// 设置内存缓存最大值2M
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024)
				.discCache(new UnlimitedDiskCache(cacheDir))
				// 设置磁盘缓存的最大文件数
				.discCacheFileCount(1000)
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.writeDebugLogs()
				.build();

		// init runs on every page creation, but the universal image loader keeps the configuration
		// from its first call.
		mImagerLoader.init(config);

		getScreen();

		// 开启异常处理, once per process: later pages keep the handler already set.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExHandler)) {
			// The previous default handler is wrapped, not replaced, so ExHandler can pass each
			// crash on after logging it.
			Thread.setDefaultUncaughtExceptionHandler(new ExHandler(Thread
					.getDefaultUncaughtExceptionHandler()));
		}

		// initView runs only after preferencesUtil, handler and the image loader are ready, since
		// subclasses use them there. initTraffic then receives the saved state.
		initView();

		// 初始化
		initTraffic(savedInstanceState);
	}

	/**
	 * 初始化页面函数
	 * 
	 * @param savedInstanceState
	 */
	public void initTraffic(Bundle savedInstanceState) {

	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// 动画效果
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// 动画效果
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	/**
	 * 来到页面需要加载的东西\监听函数\变量初始化\
	 */
	public abstract void initView();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyDown = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// When goBackPage returns true, only this page finishes. When it returns false,
				// the double-press exit check runs instead.
				if (ScreenManager.getScreenManager().goBackPage()) {
					finish();
				} else {
					OnEventExit();
				}
				break;
			}
		} else {
			isKeyDown = super.onKeyDown(keyCode, event);
		}
		return isKeyDown;
	}

	/*
	 * 主页面退出
	 */
	public void OnEventExit() {
		// The first press sets the exit flag, shows a toast and clears the flag 2000 ms later. A
		// second press before then clears all pages and kills the process. For example, presses
		// 1.5 s apart exit, while presses 2.5 s apart just show the toast twice.
		if (!UserHelper.getIsExit()) {
			UserHelper.setIsExit(true);
			Toast.makeText(context, getResources().getString(R.string.back), Toast.LENGTH_SHORT)
					.show();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					UserHelper.setIsExit(false);
				}
			}, 2000L);
		} else {
			Static.isForeground = false;
			UserHelper.setIsExit(false);
			ScreenManager.getScreenManager().clearAllActivity();
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * 得到手机屏幕内部高度
	 */
	private void getScreen() {
		// Sizes are measured only while window_Width_ is still 0, which is on the first page
		// created. For example, a 1920 px height, a 75 px status bar and a 96 px title bar give a
		// view height of 1749.
		if (Static.window_Width_ == 0) {
			Static.statusBarHeight_ = GetStatusBarHeight();
			Static.window_Width_ = GetWidth();
			Static.window_Height_ = GetHeight();
			Static.titleBarHeight_ = GetTitleBarHeight_();
			Static.view_Height_ = Static.window_Height_ - Static.statusBarHeight_
					- Static.titleBarHeight_;
		}
	}

	public int GetTitleBarHeight_() {
		// The title bar height is the pixel height of the t_bar drawable as decoded for this
		// device's density.
		Bitmap image_bitmap = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.t_bar);
		return image_bitmap.getHeight();
	}

	public int GetWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public int GetHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/*
	 * 获取应用程序内容区域的上部（离顶部）距离
	 */
	public int GetStatusBarHeight() {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, sbar = 0;
		try {
			// The status bar height id is read by reflection from the platform's internal dimen
			// class. Any failure prints the trace and returns 0, and the view height then
			// subtracts nothing for the status bar.
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			sbar = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return sbar;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	private static class ExHandler implements Thread.UncaughtExceptionHandler {

		private Thread.UncaughtExceptionHandler internal;

		private ExHandler(Thread.UncaughtExceptionHandler eh) {
			this.internal = eh;
		}

		@Override
		public void uncaughtException(Thread t, Throwable ex) {
			// Each uncaught exception's stack trace is written to a new file under
			// /sdcard/liul/ex, named yyyyMMdd_HHmmss.ex from the current time. The previous
			// handler receives the exception after that.
			File exf = new File("/sdcard/liul/ex");
			exf.mkdir();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
			String fname = sdf.format(new Date()) + ".ex";
			try {
				new File("/sdcard/liul/ex/" + fname).createNewFile();
				PrintStream ps = new PrintStream("/sdcard/liul/ex/" + fname);
				ex.printStackTrace(ps);
				ps.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			internal.uncaughtException(t, ex);
		}

	}

}
