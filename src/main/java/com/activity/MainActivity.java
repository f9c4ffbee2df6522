/*
 * Hosts four tab pages inside one ActivityGroup. A channel button starts or resumes its page
 * through the LocalActivityManager, shows that page's decor view in the tabcontent frame and swaps
 * the tab icons to their selected form. The title bar's left button toggles a side menu, whose
 * entries open pages through ScreenManager. Pages that need a login open the login page instead.
 * The static isLog flag picks the menu's panel, and the panel is refreshed on every resume and
 * after a logout reply.
 */
package com.activity;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.activity.manager.ScreenManager;
import com.interfaces.Qry;
import com.lorrelia.HttpQry;
import com.lorrelia.LLAsyTask;
import com.model.Commonality;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selterex.R;
import com.syvaza.CustomizeToast;
import com.util.SharedPreferencesUtil;
import com.util.Static;

import java.util.HashMap;
import java.util.Map;

/**
 * The main frame: the tabs Home, Situation, Serve and More under a title bar with the hospital
 * name and the message button, and a side menu of the user's own pages.
 */
public class MainActivity extends ActivityGroup implements View.OnClickListener, Qry {

	/**
	 * The five arrays run in parallel: index i is the same tab in TABS, ICONS, ICONS_C, CHANNELS
	 * and IMAGES, so a new tab needs an entry in each.
	 */
	private static final Class<?>[] TABS = { HomeActivity.class, SituationActivity.class,
			ServeActivity.class, MoreActivity.class };
	private static final int[] ICONS = { R.drawable.main_home, R.drawable.main_situation,
			R.drawable.main_serve, R.drawable.main_more };
	private static final int[] ICONS_C = { R.drawable.main_home_c, R.drawable.main_situation_c,
			R.drawable.main_serve_c, R.drawable.main_more_c };
	private static final int[] CHANNELS = { R.id.channel1, R.id.channel2, R.id.channel3,
			R.id.channel4 };
	private static final int[] IMAGES = { R.id.imageView1, R.id.imageView2, R.id.imageView3,
			R.id.imageView4 };

	private FrameLayout tabContent;
	private View menuLayout;
	private TextView titleText;
	private SharedPreferencesUtil preferencesUtil;

	/**
	 * Takes the title from Static.title_name, not from the broadcast's extras.
	 */
	private final BroadcastReceiver titleReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			titleText.setText(Static.title_name);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		preferencesUtil = new SharedPreferencesUtil(this);
		tabContent = (FrameLayout) findViewById(android.R.id.tabcontent);
		for (int channel : CHANNELS) {
			findViewById(channel).setOnClickListener(this);
		}
		// Shows the first tab at once. This call needs tabContent to be found first, as it is
		// above.
		selectTab(0);

		ImageView menuButton = (ImageView) findViewById(R.id.item1);
		menuButton.setImageResource(R.drawable.main_logo_btn);
		menuButton.setVisibility(View.VISIBLE);
		menuButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.item2);
		titleText.setText(Static.title_name);
		titleText.setVisibility(View.VISIBLE);
		ImageView messageButton = (ImageView) findViewById(R.id.item3_img_btn);
		messageButton.setImageResource(R.drawable.shouye_ic_wodexiaoxi);
		messageButton.setVisibility(View.VISIBLE);
		messageButton.setOnClickListener(this);
		// Registered only after titleText is found, because onReceive writes to it. onDestroy
		// unregisters it.
		registerReceiver(titleReceiver, new IntentFilter("title_name"));

		menuLayout = findViewById(R.id.menulayout);
		// Every menu entry goes to onClick, which hides the menu before opening the page.
		for (int id : new int[] { R.id.user_log_txt, R.id.user_reg_txt, R.id.user_record_txt,
				R.id.user_manage_txt, R.id.user_report_txt, R.id.user_inventory_txt,
				R.id.user_myinfo_txt, R.id.user_pass_txt, R.id.user_partition_txt,
				R.id.user_more_txt, R.id.user_setting_txt }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// True from onResume until onPause.
		Static.isForeground = true;
		// Runs on every resume, so a login made on another page shows when the user comes back.
		showUser();
	}

	/** The side menu's logged-in or logged-out panel, with the user's nickname and avatar. */
	private void showUser() {
		findViewById(R.id.user_logtrue_layout).setVisibility(Static.isLog ? View.VISIBLE : View.GONE);
		findViewById(R.id.user_logfalse_layout).setVisibility(Static.isLog ? View.GONE : View.VISIBLE);
		if (Static.isLog) {
			((TextView) findViewById(R.id.user_nick_txt)).setText(preferencesUtil.getNick());
			ImageView head = (ImageView) findViewById(R.id.user_head_img);
			// Loads the avatar only when Static.handlingEmptyStringBoolean accepts the stored head
			// portrait and ImageLoader is initialised. Otherwise the default user_head image is
			// shown.
			if (Static.handlingEmptyStringBoolean(preferencesUtil.getHeadPortrait())
					&& ImageLoader.getInstance().isInited()) {
				ImageLoader.getInstance().displayImage(preferencesUtil.getHeadPortrait(), head);
			} else {
				head.setImageResource(R.drawable.user_head);
			}
		}
	}

	/** The side menu's logout entry (android:onClick in activity_main). */
	public void logout(View v) {
		// Sends the hospital code and the stored user id as a GET. The reply comes back in
		// showResult.
		menuLayout.setVisibility(View.GONE);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("hp_code", Static.hp_code);
		params.put("client_user_id", preferencesUtil.getYhlsh());
		new LLAsyTask(this, this, false, true).execute(new HttpQry("GET", Static.LOGOUT,
				Static.urlStringLogout, params));
	}

	@Override
	public void showResult(int id, Object result) {
		Commonality commonality = (Commonality) result;
		// Only the reply code ok clears the login, in both the static flag and the stored
		// preference, and then redraws the menu. Any other code shows the server's message and
		// leaves the user logged in.
		if ("ok".equals(commonality.getCode())) {
			Static.isLog = false;
			preferencesUtil.setIsLog(false);
			new CustomizeToast(this).SetToastShow("已注销");
			showUser();
		} else {
			new CustomizeToast(this).SetToastShow(commonality.getMsg());
		}
	}

	/**
	 * These three callbacks have nothing to do here: the only request of this frame is sent from
	 * logout.
	 */
	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		Static.isForeground = false;
	}

	/** Back goes to the page shown, which asks for a second press before the app closes. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// getCurrentActivity is the page last started by selectTab, and its answer becomes
			// this frame's answer.
			return getLocalActivityManager().getCurrentActivity().onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(titleReceiver);
		super.onDestroy();
	}

	/** Shows the tab's page, started once with the remin_type of this frame, and resumed after. */
	private void selectTab(int index) {
		// The id String.valueOf(index), from 0 to 3, is the key that lets LocalActivityManager
		// find an already started page again.
		Intent intent = new Intent(this, TABS[index])
				.putExtra("remin_type", getIntent().getStringExtra("remin_type"));
		// Removes the previous page's view, so the frame holds exactly one page.
		tabContent.removeAllViews();
		tabContent.addView(getLocalActivityManager().startActivity(String.valueOf(index), intent)
				.getDecorView());
		// Example: index 2 puts main_serve_c on imageView3 and the plain icons on the other three.
		for (int i = 0; i < TABS.length; i++) {
			((ImageView) findViewById(IMAGES[i])).setImageResource(i == index ? ICONS_C[i] : ICONS[i]);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Tab buttons are checked first and return at once, so choosing a tab leaves the side menu
		// as it is.
		for (int i = 0; i < CHANNELS.length; i++) {
			if (id == CHANNELS[i]) {
				selectTab(i);
				return;
			}
		}
		if (id == R.id.item1) {
			// Toggles the menu and raises it above its sibling views, so it covers the tab page.
			menuLayout.setVisibility(menuLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			menuLayout.bringToFront();
			return;
		}
		// Any other click closes the menu before opening its page.
		menuLayout.setVisibility(View.GONE);
		if (id == R.id.item3_img_btn) {
			open(MyPushActivity.class, false);
		} else if (id == R.id.user_log_txt) {
			open(LoginActivity.class, false);
		} else if (id == R.id.user_reg_txt) {
			open(RegisterActivity.class, false);
		} else if (id == R.id.user_record_txt) {
			open(UserRecordActivity.class, true);
		} else if (id == R.id.user_manage_txt) {
			// The same page opens in three modes: isSelect 0 alone, isSelect 2 with type 1, and
			// isSelect 2 with type 2.
			open(UserManageActivity.class, true, "isSelect", "0");
		} else if (id == R.id.user_report_txt) {
			open(UserManageActivity.class, true, "isSelect", "2", "type", "1");
		} else if (id == R.id.user_inventory_txt) {
			open(UserManageActivity.class, true, "isSelect", "2", "type", "2");
		} else if (id == R.id.user_myinfo_txt) {
			open(UserMyinfoActivity.class, true);
		} else if (id == R.id.user_pass_txt) {
			open(UserPassActivity.class, true);
		} else if (id == R.id.user_partition_txt) {
			// Passes on the remin_type extra that this frame was started with.
			open(SelectPartitionActivity.class, false, "remin_type", getIntent().getStringExtra("remin_type"));
		} else if (id == R.id.user_more_txt) {
			open(UserMoreActivity.class, false);
		} else if (id == R.id.user_setting_txt) {
			open(UserSettingActivity.class, false);
		}
	}

	/** Opens a page with the given extras; a page that needs the login opens the login first. */
	private void open(Class<?> page, boolean needLogin, String... extras) {
		Intent intent;
		// When a page needs a login and nobody is logged in, the login page opens instead and the
		// extras are dropped.
		if (needLogin && !Static.isLog) {
			new CustomizeToast(this).SetToastShow("请您先登录！");
			intent = new Intent(this, LoginActivity.class);
		} else {
			intent = new Intent(this, page);
			// Extras are read as key and value pairs, and a trailing key with no value is ignored.
			// Example: isSelect, 2, type, 1 puts isSelect 2 and type 1.
			for (int i = 0; i + 1 < extras.length; i += 2) {
				intent.putExtra(extras[i], extras[i + 1]);
			}
		}
		// With flag true this frame goes on ScreenManager's stack and the page is started for a
		// result.
		ScreenManager.getScreenManager().StartPage(this, intent, true);
	}
}
