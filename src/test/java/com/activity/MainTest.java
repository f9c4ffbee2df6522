/*
 * Covers the main shell: the home page's title, carousel, tiles and guides, bottom-bar switching,
 * adding a module to the home tiles, version checks, the back key and the side menu. Tabs are
 * reached through tab(main, index), and the pages they start are collected with next. Each test
 * launches a campus, and "sxfy_fy" is the one whose server offers a newer version.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selterex.R;
import com.support.AppTest;
import com.util.Static;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class MainTest extends AppTest {

	private static String shownUrl(Activity page) {
		return shadowOf((WebView) page.findViewById(R.id.feature_webview)).getLastLoadedUrl();
	}

	private static void pressBack(Activity page) {
		// A back press is sent as a down event followed by an up event.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void homeShowsTheCampusNameCarouselTilesAndGuides() throws Exception {
		MainActivity main = launchMain("sxfy");
		assertEquals("市妇幼保健院", ((TextView) main.findViewById(R.id.item2)).getText().toString());
		Activity home = tab(main, 0);
		waitFor(() -> viewWithText(home.getWindow().getDecorView(), "初诊患者就医流程") != null);
		android.widget.Gallery gallery = (android.widget.Gallery) home.findViewById(R.id.home_gallery);
		assertEquals(View.VISIBLE, gallery.getVisibility());
		// After 5 idle seconds, the carousel moves one item forward, and the indicator's "seleted"
		// field follows modulo 2. For example, position 0 becomes 1 and the indicator reads 1.
		int shown = gallery.getSelectedItemPosition();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(shown + 1, gallery.getSelectedItemPosition());
		assertEquals((shown + 1) % 2, (int) ReflectionHelpers.getField(home.findViewById(R.id.myView), "seleted"));
		// A drag of three quarters of the gallery width to the left moves one more item, and
		// frames lets the animation finish. From position 0, this reaches position 2 and the
		// indicator is back at 0.
		touch(gallery, -0.75f * gallery.getWidth());
		frames(1000);
		assertEquals(shown + 2, gallery.getSelectedItemPosition());
		assertEquals(shown % 2, (int) ReflectionHelpers.getField(home.findViewById(R.id.myView), "seleted"));
		assertTrue(texts(home.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("医院简介", "来院导航", "添加")));

		viewWithText(home.getWindow().getDecorView(), "初诊患者就医流程").performClick();
		WebViewActivity guide = next(home, WebViewActivity.class);
		assertTrue(fetch(shownUrl(guide)).contains("挂号、候诊、就诊"));

		home.findViewById(R.id.home_gallery).performClick();
		((android.widget.Gallery) home.findViewById(R.id.home_gallery)).performItemClick(null, 0, 0);
		WebViewActivity news = next(home, WebViewActivity.class);
		assertEquals("首页动态", ((TextView) news.findViewById(R.id.item2)).getText().toString());
		assertTrue(fetch(shownUrl(news)).contains("新门诊楼正式启用"));
	}

	@Test
	public void bottomBarSwitchesTabsAndMarksTheChosenOne() {
		MainActivity main = launchMain("sxfy");
		main.findViewById(R.id.channel2).performClick();
		Activity situation = tab(main, 1);
		assertTrue(situation instanceof SituationActivity);
		waitFor(() -> texts(situation.getWindow().getDecorView()).contains("医院动态"));
		assertEquals(R.drawable.main_situation_c,
				shadowOf(((ImageView) main.findViewById(R.id.imageView2)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.main_home,
				shadowOf(((ImageView) main.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());

		main.findViewById(R.id.channel3).performClick();
		clickTile(tab(main, 2), "满意度调查");
		WebViewActivity survey = next(main, WebViewActivity.class);
		assertTrue(shownUrl(survey).contains("satisfaction/home.do"));
		// Volume keys are returned as not handled, so they still reach the system.
		assertFalse(survey.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

		main.findViewById(R.id.channel1).performClick();
		clickTile(tab(main, 0), "来院导航");
		WebViewActivity map = next(main, WebViewActivity.class);
		assertEquals("来院导航", ((TextView) map.findViewById(R.id.item2)).getText().toString());
		assertTrue(shownUrl(map).contains("hospitalIntroduct/webmap.do"));
	}

	@Test
	public void addingAModuleChangesTheHomeTiles() {
		MainActivity main = launchMain("sxfy");
		HomeActivity home = (HomeActivity) tab(main, 0);
		waitFor(() -> viewWithText(home.getWindow().getDecorView(), "初诊患者就医流程") != null);
		// The tile's parent holds both its image and its delete point. A long press does not show
		// the point on the "添加" tile.
		View addTile = (View) viewWithText(home.getWindow().getDecorView(), "添加").getParent();
		addTile.findViewById(R.id.grid_item_img).performLongClick();
		assertEquals(View.GONE, addTile.findViewById(R.id.grid_item_img_point).getVisibility());
		clickTile(home, "添加");
		AddModuleActivity add = next(main, AddModuleActivity.class);
		ListView list = (ListView) add.findViewById(R.id.add_listview);
		View row = viewWithText(list, "医院动态");
		// Climbs up to the list's direct child, because performItemClick needs that row's position
		// among the list's children.
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		list.performItemClick(row, list.indexOfChild(row), 0);
		add.findViewById(R.id.item3).performClick();
		// Without this result, the home page would not reload its tiles.
		home.onActivityResult(0, Activity.RESULT_OK, shadowOf(add).getResultIntent());
		waitFor(() -> texts(home.getWindow().getDecorView()).contains("医院动态"));
	}

	@Test
	public void moreChecksTheVersionAndShowsSupport() throws Exception {
		MainActivity main = launchMain("sxfy");
		main.findViewById(R.id.channel4).performClick();
		Activity more = tab(main, 3);
		more.findViewById(R.id.m_update_txt).performClick();
		waitFor(() -> toastIs("已是最新版本"));

		more.findViewById(R.id.m_about_txt).performClick();
		AboutActivity about = next(main, AboutActivity.class);
		assertTrue(fetch(shownUrl(about)).contains("技术支持服务"));

		main.findViewById(R.id.item1).performClick();
		main.findViewById(R.id.user_more_txt).performClick();
		UserMoreActivity userMore = next(main, UserMoreActivity.class);
		// Clears the toast from the first check, so the second wait proves the user-menu button
		// raised its own toast.
		ShadowToast.reset();
		userMore.findViewById(R.id.m_update_txt).performClick();
		waitFor(() -> toastIs("已是最新版本"));
	}

	@Test
	public void aNewerVersionIsOfferedAndDownloaded() {
		// Storage is marked as mounted so the download has a place to go. The "sxfy_fy" campus
		// reports version 2.0 at launch.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = launchMain("sxfy_fy");
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
		assertEquals("系统存在最新版本，版本号为：2.0，您是否同意升级？", message.getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		waitFor(() -> {
			Intent install = shadowOf(main).peekNextStartedActivity();
			return install != null && Intent.ACTION_VIEW.equals(install.getAction());
		});
		// The install intent points at a file under the app's external files directory.
		assertTrue(shadowOf(main).peekNextStartedActivity().getData().getPath()
				.startsWith(main.getExternalFilesDir(null).getPath()));
	}

	@Test
	public void twoBackPressesLeaveTheApp() {
		MainActivity main = launchMain("sxfy");
		// The first back press only toasts and keeps the app in the foreground. The second clears
		// Static.isForeground and finishes the home tab.
		pressBack(main);
		assertTrue(toastIs(main.getString(R.string.back)));
		assertTrue(Static.isForeground);
		assertFalse(main.isFinishing());
		pressBack(main);
		assertFalse(Static.isForeground);
		assertTrue(tab(main, 0).isFinishing());
	}

	@Test
	public void theSideMenuSwitchesTheCampusAndOpensTheSettings() {
		MainActivity main = launchMain("sxfy");
		// Touching item1 toggles the menu open and shut without starting any page.
		touch(main.findViewById(R.id.item1), 0);
		assertEquals(View.VISIBLE, main.findViewById(R.id.menulayout).getVisibility());
		touch(main.findViewById(R.id.item1), 0);
		assertEquals(View.GONE, main.findViewById(R.id.menulayout).getVisibility());
		assertNull(shadowOf(main).peekNextStartedActivity());
		main.findViewById(R.id.item1).performClick();
		main.findViewById(R.id.user_setting_txt).performClick();
		UserSettingActivity settings = next(main, UserSettingActivity.class);
		assertEquals("设置", ((TextView) settings.findViewById(R.id.item2)).getText().toString());

		main.findViewById(R.id.item1).performClick();
		main.findViewById(R.id.user_partition_txt).performClick();
		SelectPartitionActivity campus = next(main, SelectPartitionActivity.class);
		assertEquals(View.VISIBLE, campus.findViewById(R.id.item1_txt).getVisibility());
		// Choosing the branch finishes the current MainActivity and starts a new one, which shows
		// the branch's name once it has loaded.
		campus.findViewById(R.id.select_one_img).performClick();
		assertTrue(main.isFinishing());
		MainActivity branch = next(campus, MainActivity.class);
		waitFor(() -> "市妇幼保健院分院".equals(((TextView) branch.findViewById(R.id.item2)).getText().toString()));
	}
}
