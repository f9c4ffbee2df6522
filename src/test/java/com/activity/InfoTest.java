/*
 * Checks the information pages: article lists, modules a campus does not offer, the hospital
 * introduction and contact page, stop notices, queue numbers, health checks and the floor map.
 * listPage switches the bottom bar to a tab, taps a tile there and waits for the list's progress
 * view to hide. shownUrl reads the last URL the page's WebView loaded. Tests that read content
 * pass that URL to fetch and check the text that comes back.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selterex.R;
import com.support.AppTest;
import com.util.Static;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class InfoTest extends AppTest {

	private static String shownUrl(Activity page) {
		return shadowOf((WebView) page.findViewById(R.id.feature_webview)).getLastLoadedUrl();
	}

	private static <T extends Activity> T listPage(MainActivity main, int tab, String tile, Class<T> page) {
		// Maps tab indexes 0 to 2 to the bottom-bar channels, so an index of 3 or more throws.
		main.findViewById(new int[] { R.id.channel1, R.id.channel2, R.id.channel3 }[tab]).performClick();
		clickTile(tab(main, tab), tile);
		T list = next(main, page);
		waitFor(() -> list.findViewById(R.id.progress).getVisibility() == View.GONE);
		return list;
	}

	@Test
	public void articleListsOpenTheirPages() throws Exception {
		MainActivity main = launchMain("sxfy");
		DoctorGuideActivity guide = listPage(main, 0, "就医指南", DoctorGuideActivity.class);
		tapRow((ListView) guide.findViewById(R.id.d_ListView), "预约挂号须知");
		assertTrue(fetch(shownUrl(next(guide, WebViewActivity.class))).contains("请提前一天预约"));
		DoctorGuideActivity news = listPage(main, 1, "医院动态", DoctorGuideActivity.class);
		tapRow((ListView) news.findViewById(R.id.d_ListView), "冬季流感预防讲座");
		String url = shownUrl(next(news, WebViewActivity.class));
		assertTrue(url.contains("hospitalNews/detail.do"));
		assertTrue(fetch(url).contains("流感预防讲座"));
	}

	@Test
	public void anEmptyListAndAClosedModuleSaySo() {
		HomeActivity.modleStatus.clear(); // as in a new process
		MainActivity main = launchMain("sxfy_fy");
		clickTile(tab(main, 0), "来院导航"); // a tile this campus doesn't offer
		assertTrue(toastIs("此功能暂未开放"));
		DoctorGuideActivity empty = listPage(main, 1, "特色技术", DoctorGuideActivity.class);
		// An empty list shows the restart_textView placeholder instead of rows.
		assertEquals("暂无信息！", ((TextView) empty.findViewById(R.id.restart_textView)).getText().toString());
		clickTile(tab(main, 1), "医疗设备");
		assertTrue(toastIs("此功能暂未开放"));
		// A closed module leaves the other tiles in place.
		assertTrue(texts(tab(main, 1).getWindow().getDecorView()).contains("健康教育"));
		main.findViewById(R.id.channel3).performClick();
		// The third tab's tiles appear only after its channel is selected and its content has
		// loaded.
		waitFor(() -> texts(tab(main, 2).getWindow().getDecorView()).contains("检验报告"));
	}

	@Test
	public void introductionAndContactShowTheHospital() {
		MainActivity main = launchMain("sxfy");
		IntroductionActivity intro = listPage(main, 0, "医院简介", IntroductionActivity.class);
		assertEquals("36人", ((TextView) intro.findViewById(R.id.i_doctor_txt)).getText().toString());
		assertEquals("800张", ((TextView) intro.findViewById(R.id.i_bed_txt)).getText().toString());

		RelationHospitalActivity contact = listPage(main, 1, "联系医院", RelationHospitalActivity.class);
		assertEquals("健康路1号", ((TextView) contact.findViewById(R.id.rh_address_txt)).getText().toString());
		contact.findViewById(R.id.rh_phone_img).performClick();
		// The phone button starts a dial intent whose data is a tel: URI.
		Intent dial = shadowOf(contact).getNextStartedActivity();
		assertEquals("tel:0000-1234567", dial.getDataString());
		contact.findViewById(R.id.rh_address_img).performClick();
		assertTrue(shownUrl(next(contact, WebViewActivity.class)).contains("hospitalIntroduct/webmap.do"));
	}

	@Test
	public void stopNoticesQueuesAndHealthChecks() throws Exception {
		MainActivity main = launchMain("sxfy");
		StopTreatActivity stops = listPage(main, 1, "停诊通知", StopTreatActivity.class);
		assertTrue(texts(stops.findViewById(R.id.d_ListView)).contains("宫颈专科 赵静 停诊"));

		QuerySelectActivity queues = listPage(main, 2, "叫号查询", QuerySelectActivity.class);
		tapRow((ListView) queues.findViewById(R.id.d_ListView), "妇科门诊");
		YourQueryActivity numbers = next(queues, YourQueryActivity.class);
		ListView rooms = (ListView) numbers.findViewById(R.id.xListView);
		waitFor(() -> texts(rooms).contains("12号"));
		// Synthetic drag from y 10 to y 400 over 100 ms, which pulls the list header down far
		// enough to refresh. The hint reads "正在加载…" during the load and returns to "下拉刷新" when it
		// ends.
		long t = SystemClock.uptimeMillis();
		rooms.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		rooms.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		rooms.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
		assertEquals("正在加载…", ((TextView) rooms.findViewById(R.id.xlistview_header_hint_textview)).getText().toString());
		waitFor(() -> "下拉刷新".equals(((TextView) rooms.findViewById(R.id.xlistview_header_hint_textview)).getText().toString()));

		HealthServeActivity health = listPage(main, 2, "体检服务", HealthServeActivity.class);
		tapRow((ListView) health.findViewById(R.id.d_ListView), "女性全面体检");
		assertTrue(fetch(shownUrl(next(health, WebViewActivity.class))).contains("乳腺彩超"));
	}

	@Test
	public void theFloorMapLeadsFromABuildingToAFloorPlan() {
		MainActivity main = launchMain("sxfy");
		main.findViewById(R.id.channel2).performClick();
		clickTile(tab(main, 1), "楼层分布");
		FloorDistributeActivity map = next(main, FloorDistributeActivity.class);
		// The 400 by 300 map is scaled to the window width. For example, a width of 800 gives a
		// scale of 2, and a view height of 1000 gives top = (1000 - 600) / 2 = 200. The tap then
		// lands at (160, 380), which is map point (80, 90).
		float scale = Static.window_Width_ / 400f;
		float top = (Static.view_Height_ - 300 * scale) / 2; // the 400 x 300 map is shown centred
		View surface = map.findViewById(R.id.sur_view);
		// The tap is repeated until a popup appears, because the surface only responds once the
		// map has been drawn.
		waitFor(() -> {
			long t = SystemClock.uptimeMillis();
			surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 80 * scale, top + 90 * scale, 0));
			surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 80 * scale, top + 90 * scale, 0));
			return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
		});
		PopupWindow floors = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("门诊楼", ((TextView) floors.getContentView().findViewById(R.id.pop_textview)).getText().toString());
		((ListView) floors.getContentView().findViewById(R.id.info_pop_listview)).performItemClick(null, 1, 0);
		FloorDistributeIActivity plan = next(map, FloorDistributeIActivity.class);
		assertEquals("门诊楼二层", ((TextView) plan.findViewById(R.id.item2)).getText().toString());
		assertTrue(plan.getIntent().getStringExtra("url").endsWith("img/floor.png"));
	}
}
