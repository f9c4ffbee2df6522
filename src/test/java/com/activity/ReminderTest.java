/*
 * Tests follow-up reminders: the schedule that a postpartum benchmark date produces, the service's
 * notification when a reminder day comes, the home tile's badge, and the message centre.
 * setPostpartumDate walks from the home tile to the setting page, sets the date and in-app switch,
 * saves, and passes the result back to the list. One test changes the default time zone so the
 * service sees 10:00 local time. The @After method restores the zone saved in the field.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvirex.PharmacyService;
import com.selterex.R;
import com.support.AppTest;
import com.util.Static;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class ReminderTest extends AppTest {

	/**
	 * Saved at construction, so every test restores the zone it started with.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** Sets the benchmark date on the postpartum reminder's setting page, with the in-app switch. */
	private static ReminderListActivity setPostpartumDate(MainActivity main, Calendar date, boolean inApp) {
		clickTile(tab(main, 0), "复诊提醒");
		ReminderActivity types = next(main, ReminderActivity.class);
		types.findViewById(R.id.postpartum_reminder_txt).performClick();
		ReminderListActivity list = next(types, ReminderListActivity.class);
		list.findViewById(R.id.item3).performClick();
		ReminderSettingActivity setting = next(list, ReminderSettingActivity.class);
		setting.findViewById(R.id.rsetting_date_txt).performClick();
		// Idling lets the click show the date picker before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		com.syvaza.SlipButton slip = (com.syvaza.SlipButton) setting.findViewById(R.id.splitbutton_in);
		// The switch is toggled only when its state differs from the one wanted, so the call works
		// from either starting state.
		if (slip.getSwitchState() != inApp) {
			slip.performClick();
		}
		setting.findViewById(R.id.item3).performClick();
		waitFor(() -> setting.isFinishing());
		list.onActivityResult(0, Activity.RESULT_OK, shadowOf(setting).getResultIntent());
		return list;
	}

	@Test
	public void aReminderDateGivesTheScheduleOfItsType() throws Exception {
		MainActivity main = launchMain("sxfy");
		register(main, "13900000031", "secret1").finish();
		clickTile(tab(main, 0), "复诊提醒");
		ReminderActivity types = next(main, ReminderActivity.class);
		types.findViewById(R.id.postpartum_reminder_txt).performClick();
		ReminderListActivity empty = next(types, ReminderListActivity.class);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.layout_reminder).getVisibility());
		empty.findViewById(R.id.item3).performClick();
		ReminderSettingActivity setting = next(empty, ReminderSettingActivity.class);
		setting.findViewById(R.id.item3).performClick();
		// Saving without a date is rejected with a toast.
		waitFor(() -> toastIs("请选择日期"));

		Calendar delivery = Calendar.getInstance();
		// With a delivery date of 2026-11-03, 42 days later gives 2026-12-15, and 90 days later
		// gives 2027-02-01, which is the three-month entry.
		delivery.set(2026, Calendar.NOVEMBER, 3);
		ReminderListActivity list = setPostpartumDate(main, delivery, false);
		ListView items = (ListView) list.findViewById(R.id.listView_reminder);
		waitFor(() -> texts(items).contains("产后42天复查    2026-12-15"));
		tapRow(items, "产后三个月复诊    2027-02-01");
		WebViewActivity detail = next(list, WebViewActivity.class);
		assertEquals("提醒详情", ((TextView) detail.findViewById(R.id.item2)).getText().toString());
		assertTrue(fetch(shadowOf((WebView) detail.findViewById(R.id.feature_webview)).getLastLoadedUrl()).contains("2027-02-01"));
	}

	@Test
	public void theServiceNotifiesAtTenOnTheDayAndHomeMarksTheTile() {
		MainActivity main = launchMain("sxfy");
		register(main, "13900000032", "secret2").finish();
		Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// Setting the date 42 days back in UTC makes today the 42-day check, the reminder the
		// service should announce.
		day.add(Calendar.DAY_OF_MONTH, -42);
		setPostpartumDate(main, day, true);

		long now = System.currentTimeMillis();
		long dayStart = now - now % 86400000L;
		// dayStart is today's UTC midnight. With an offset of dayStart + 36030000 - now, local
		// time becomes dayStart plus 10 h 0 min 30 s, so the service sees 10:00:30 on the reminder
		// day.
		TimeZone.setDefault(new SimpleTimeZone((int) (dayStart + 36030000L - now), "ten"));
		main.onPause();
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The alarm starts the service every minute; here it is started until the list's reply
		// has reached the local reminder table.
		waitFor(() -> {
			Robolectric.buildService(PharmacyService.class).create().startCommand(0, 1);
			return shadowOf(manager).getAllNotifications().size() == 1;
		});
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("妇科检查和盆底评估", notification.tickerText.toString());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(FirstActivity.class.getName(), open.getComponent().getClassName());
		// The notification's intent reopens the app through FirstActivity with remin_type "2".
		assertEquals("2", open.getStringExtra("remin_type"));

		FirstActivity first = Robolectric.buildActivity(FirstActivity.class, open).setup().get();
		// FirstActivity starts MainActivity only after a delay, so two seconds are idled first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		MainActivity reopened = next(first, MainActivity.class);
		waitFor(() -> badgeShown(tab(reopened, 0)));

		main.onResume();
		assertTrue(Static.isForeground);
		HomeActivity home = (HomeActivity) tab(main, 0);
		// While main is resumed, its home tile has no badge until the service runs again.
		assertTrue(!badgeShown(home));
		Robolectric.buildService(PharmacyService.class).create().startCommand(0, 2);
		waitFor(() -> badgeShown(home));
	}

	private static boolean badgeShown(Activity home) {
		View label = viewWithText(home.getWindow().getDecorView(), "复诊提醒");
		// The badge is the grid_item_img_point_tpye view beside the tile's label.
		return label != null && ((View) label.getParent()).findViewById(R.id.grid_item_img_point_tpye)
				.getVisibility() == View.VISIBLE;
	}

	@Test
	public void messagesAreReadMarkedAndDeleted() {
		MainActivity main = launchMain("sxfy");
		register(main, "13900000033", "secret3").finish();
		main.findViewById(R.id.item3_img_btn).performClick();
		MyPushActivity push = next(main, MyPushActivity.class);
		ListView list = (ListView) push.findViewById(R.id.push_ListView);
		waitFor(() -> texts(list).contains("元旦门诊安排"));
		// The two tabs show different message lists, and switching back brings the first list
		// back.
		push.findViewById(R.id.message_txt2).performClick();
		waitFor(() -> texts(list).contains("医院获评优秀单位"));
		push.findViewById(R.id.message_txt1).performClick();
		waitFor(() -> texts(list).contains("元旦门诊安排"));

		// Three levels up from the title text is the whole row, which holds the unread marker.
		View row = (View) viewWithText(list, "元旦门诊安排").getParent().getParent().getParent();
		assertEquals(View.VISIBLE, row.findViewById(R.id.is_read_img).getVisibility());
		// item3 switches the list into selection mode, so tapping a row selects it rather than
		// opening it.
		push.findViewById(R.id.item3).performClick();
		tapRow(list, "元旦门诊安排");
		push.findViewById(R.id.read_txt).performClick();
		waitFor(() -> ((View) viewWithText(list, "元旦门诊安排").getParent().getParent().getParent())
				.findViewById(R.id.is_read_img).getVisibility() != View.VISIBLE);

		tapRow(list, "元旦门诊安排");
		MyPushActivityD detail = next(push, MyPushActivityD.class);
		assertEquals("元旦门诊安排", ((TextView) detail.findViewById(R.id.push_d_title_txt)).getText().toString());

		push.findViewById(R.id.item3).performClick();
		tapRow(list, "元旦门诊安排");
		push.findViewById(R.id.delete_txt).performClick();
		waitFor(() -> !texts(list).contains("元旦门诊安排"));
		// A refresh must not bring back the deleted message.
		push.onRefresh();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> !texts(list).contains("元旦门诊安排"));
	}
}
