/*
 * Serves as the base for end-to-end tests. It starts one HospitalServer per test class and points
 * the app's Static addresses at it before each test. Its helpers act as a user does (tapping,
 * typing, swiping) and then pump the main looper. Every helper that waits goes through waitFor,
 * which idles the looper in 50 ms slices and sleeps in real time so that replies handled on other
 * threads can land, and it fails after ten seconds. next takes the intent a page started and
 * builds that page, so flows chain page by page from launchMain.
 */
package com.support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.activity.FirstActivity;
import com.activity.LoginActivity;
import com.activity.MainActivity;
import com.activity.PerfectRegisterActivity;
import com.activity.RegisterActivity;
import com.activity.manager.ScreenManager;
import com.selterex.R;
import com.util.SharedPreferencesUtil;
import com.util.Static;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import hospital.HospitalServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric against its own hospital server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ActivityGroupShadow.class)
public abstract class AppTest {

	/**
	 * One server is shared by all tests of a class: it is created in startServer and stopped in
	 * stopServer, so whatever it holds from one test is still there in the next.
	 */
	protected static HospitalServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The server is built with port 0. The port actually used is read back through port()
		// before each test.
		server = new HospitalServer(0);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void pointAppAtServer() {
		// webAddress is built from the server address, so it must be set after it. Both are set
		// again before each test because each class gets a new server and port.
		Static.server = "http://localhost:" + server.port() + "/";
		Static.webAddress = Static.server + "web/";
		// Runs before each test, so nothing ScreenManager holds from an earlier test remains.
		ScreenManager.getScreenManager().clearAllActivity();
		// Host set-up for the main frame's embedded pages: the ActivityThread that starts them
		// needs the system context that a device gives it.
		ReflectionHelpers.setField(android.app.ActivityThread.currentActivityThread(), "mSystemContext",
				RuntimeEnvironment.getApplication().getBaseContext());
	}

	/** Starts the app from its launcher on a campus already chosen; waits for the home page's data. */
	public static MainActivity launchMain(String hp_code) {
		// The preferences are written before FirstActivity is built. The launcher then skips the
		// guide and campus choice and starts MainActivity, which next asserts.
		SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
		prefs.setHpCode(hp_code);
		prefs.setisSelect(true);
		prefs.setisFirst(true);
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		MainActivity main = next(first, MainActivity.class);
		// The condition is evaluated again on every pass. An adapter on tab 0's home list is taken
		// as the sign that the home data has been bound.
		waitFor(() -> tab(main, 0).findViewById(R.id.home_listview) != null
				&& ((android.widget.ListView) tab(main, 0).findViewById(R.id.home_listview)).getAdapter() != null);
		return main;
	}

	/** Registers an account through the side menu and returns the profile page that follows. */
	public static PerfectRegisterActivity register(MainActivity main, String phone, String password) {
		main.findViewById(R.id.item1).performClick();
		main.findViewById(R.id.user_reg_txt).performClick();
		RegisterActivity reg = next(main, RegisterActivity.class);
		type(reg, R.id.reg_phone_edit, phone);
		reg.findViewById(R.id.reg_btn_auth).performClick();
		// The server stores codes under the flag plus the phone. Flag "0" is the one that
		// registration checks, and waitFor covers the request still being in flight.
		waitFor(() -> server.smsCode("0", phone) != null);
		type(reg, R.id.reg_user_auth, server.smsCode("0", phone));
		type(reg, R.id.reg_pswd_input, password);
		reg.findViewById(R.id.regist_butn).performClick();
		// A finished page is the sign of a successful registration. A rejected one leaves the page
		// open, and the wait fails after ten seconds.
		waitFor(() -> reg.isFinishing());
		return next(reg, PerfectRegisterActivity.class);
	}

	/** Logs in through the login page opened from the side menu. */
	public static LoginActivity login(MainActivity main, String phone, String password) {
		main.findViewById(R.id.item1).performClick();
		main.findViewById(R.id.user_log_txt).performClick();
		LoginActivity login = next(main, LoginActivity.class);
		type(login, R.id.username_input, phone);
		type(login, R.id.pswd_input, password);
		// Toasts are reset first so an older toast cannot satisfy the wait below. A login either
		// finishes the page or shows a toast, and callers check which.
		ShadowToast.reset();
		login.findViewById(R.id.user_login).performClick();
		waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
		return login;
	}

	/** Adds a patient through the side menu's patient list, and returns to the frame. */
	public static void addPatient(MainActivity main, String name, boolean female) {
		main.findViewById(R.id.item1).performClick();
		main.findViewById(R.id.user_manage_txt).performClick();
		Activity list = next(main, com.activity.UserManageActivity.class);
		// The list is ready once its loading layout is gone, or once the empty-list text shows,
		// either as a toast or in the view tree.
		waitFor(() -> list.findViewById(R.id.initView_layout).getVisibility() == View.GONE
				|| toastIs("暂无就诊人") || texts(list.getWindow().getDecorView()).contains("暂无就诊人"));
		list.findViewById(R.id.item3).performClick();
		Activity add = next(list, com.activity.AddUserManageActivity.class);
		type(add, R.id.a_name_edit, name);
		add.findViewById(R.id.a_sex_txt).performClick();
		// The sex choice is an AlertDialog list. Item 1 is chosen for female and 0 otherwise, so
		// this depends on the dialog's item order.
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView()
				.performItemClick(null, female ? 1 : 0, 0);
		// Every added patient gets the same identity number and phone. The server only checks that
		// the phone has 11 digits.
		type(add, R.id.a_idcard_edit, "110101199001011234");
		type(add, R.id.a_phone_edit, "13700000000");
		add.findViewById(R.id.item3).performClick();
		waitFor(() -> add.isFinishing());
		// Closes the list page as well, so nothing opened by this flow stays above the frame.
		list.finish();
	}

	/** Taps the row of the list that shows the text, as a user does. */
	public static void tapRow(android.widget.ListView list, String text) {
		// Rows may be filled in only after a server reply, so the text is awaited before the
		// search.
		waitFor(() -> viewWithText(list, text) != null);
		View row = viewWithText(list, text);
		// Climbs from the text view to the list's direct child, which is the row. The text must
		// lie inside this list for the walk to end there.
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		// A row with its own click listener is clicked directly. Otherwise the list's item-click
		// path is used, so the list's OnItemClickListener sees the tap.
		if (row.hasOnClickListeners()) {
			row.performClick();
		} else {
			int position = list.getPositionForView(row);
			list.performItemClick(row, position, list.getItemIdAtPosition(position));
		}
	}

	/** Touches the screen down at the view's centre, moves by dx in steps and lifts, as a finger does. */
	public static void touch(View view, float dx) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Coordinates are relative to the window, which matches the root view that receives the
		// events.
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		long time = SystemClock.uptimeMillis();
		View screen = view.getRootView();
		screen.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		// Makes four moves of dx/4 each, 20 ms apart in event time. For example, dx = -200 gives x
		// offsets of -50, -100, -150 and -200, and the up event at +100 ms lands on the last of
		// them.
		for (int step = 1; step <= 4; step++) {
			screen.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, x + dx * step / 4, y, 0));
		}
		screen.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
		// Lets animations that the lift starts advance, frame by frame, on the shadow clock.
		frames(100);
	}

	/** Runs the main looper a 16 ms frame at a time, at most 50 tasks a frame, so that an animation posting itself moves on. */
	public static void frames(long millis) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Loops on the shadow clock, not wall time. Each pass moves it 16 ms, so frames(100) makes
		// seven passes: the clock reaches 96, which is still under 100, and then 112.
		for (long end = SystemClock.uptimeMillis() + millis; SystemClock.uptimeMillis() < end;) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			// Runs one task at a time, with a cap, instead of idling. A task that reposts itself
			// at the current time would keep idle running, so the cap keeps such a task from
			// holding the loop within one frame.
			for (int task = 0; task < 50 && !looper.isIdle(); task++) {
				looper.runOneTask();
			}
		}
	}

	/** Types the text into the field, replacing what it holds. */
	public static void type(Activity page, int id, String text) {
		((android.widget.EditText) page.findViewById(id)).setText(text);
	}

	/** The page of the main frame's tab, 0 to 3. */
	public static Activity tab(MainActivity main, int index) {
		// The tab pages are registered in the LocalActivityManager under the ids "0" to "3". An id
		// with no page gives null.
		return main.getLocalActivityManager().getActivity(String.valueOf(index));
	}

	/** Whether the last toast shows that text. */
	public static boolean toastIs(String text) {
		android.widget.Toast toast = ShadowToast.getLatestToast();
		// Checks the text the shadow recorded first. For toasts built on a custom TextView, it
		// then checks that view's text.
		return toast != null && (text.equals(ShadowToast.getTextOfLatestToast())
				|| toast.getView() instanceof TextView && text.equals(((TextView) toast.getView()).getText().toString()));
	}

	/** The first view under root that shows that text. */
	public static View viewWithText(View root, String text) {
		// Searches depth first with children in index order, so the first match in layout order
		// wins. The whole text must match, and hidden views are searched too, unlike in texts.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the grid tile with that label, as a user does. */
	public static void clickTile(Activity page, String label) {
		// A short idle first lets pending layout or binding run before the label is looked up. The
		// label must be shown, or the lookup gives null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		ViewGroup tile = (ViewGroup) viewWithText(page.getWindow().getDecorView(), label).getParent();
		// If the tile itself has a listener the loop is skipped and the tile gets the click.
		// Otherwise the first child with a listener gets it, and the tile is clicked only if none
		// has one.
		for (int i = 0; i < tile.getChildCount() && !tile.hasOnClickListeners(); i++) {
			if (tile.getChildAt(i).hasOnClickListeners()) {
				tile.getChildAt(i).performClick();
				return;
			}
		}
		tile.performClick();
	}

	/** The body of a page of the server, fetched as a web view would. */
	public static String fetch(String url) throws Exception {
		// URI.toASCIIString percent-encodes any non-ASCII text in the address, such as names in a
		// query, before the connection is opened.
		try (java.io.InputStream in = new java.net.URL(new java.net.URI(url).toASCIIString()).openStream()) {
			// Reads the whole body and decodes it as UTF-8, whatever charset the response
			// declares.
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	/** Runs the main looper until the condition holds, while requests finish in the background. */
	public static void waitFor(BooleanSupplier condition) {
		// Gives a ten-second wall-clock budget. Each pass idles the looper for 50 ms of shadow
		// time, checks the condition, then sleeps 20 ms of real time so other threads can finish
		// their requests.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			// The deadline is checked after the condition, so a condition that turns true on the
			// last pass still passes.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits for the page that the given one starts next, and starts it. */
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		// Peeks first so the intent stays queued until one appears. getNextStartedActivity then
		// removes it, so each started page can be taken only once.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no page started by " + from, intent != null);
		// Compares class names, so a wrong page fails here with the name that was actually
		// started.
		assertTrue("started " + intent.getComponent().getClassName(),
				expected.getName().equals(intent.getComponent().getClassName()));
		// The page is built from the intent its starter sent and taken through setup, so it sees
		// the extras that were put in.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** The texts shown in the view tree, in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A hidden or gone view is skipped along with its whole subtree, and empty texts are left
		// out too, so the list holds only what a user could read.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
