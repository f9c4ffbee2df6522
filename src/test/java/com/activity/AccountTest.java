/*
 * Drives the account screens end to end against the server from AppTest. The tests cover
 * registering and completing a profile with an avatar, logging in, resetting a forgotten password
 * by SMS code, changing the password and editing the profile, and sending a suggestion. Each test
 * launches MainActivity and moves between screens with next. It uses waitFor to poll for work done
 * off the main thread, then asserts on the stored preferences, the Static flags, toasts or the
 * server's records.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selterex.R;
import com.support.AppTest;
import com.util.SharedPreferencesUtil;
import com.util.Static;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

public class AccountTest extends AppTest {

	/**
	 * Reads the stored profile through the application context at the moment each assertion runs.
	 */
	private static SharedPreferencesUtil prefs() {
		return new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
	}

	@Test
	public void registerThenCompleteTheProfileWithAnAvatar() throws Exception {
		MainActivity main = launchMain("sxfy");
		PerfectRegisterActivity perfect = register(main, "13900000001", "secret1");
		assertTrue(Static.isLog);

		perfect.findViewById(R.id.user_head_img).performClick();
		SelectPicActivity pick = next(perfect, SelectPicActivity.class);
		pick.findViewById(R.id.btn_pick_photo).performClick();
		// The album request that SelectPicActivity started is answered by hand with a copy of the
		// launcher icon, so a real image file backs the result.
		Intent album = shadowOf(pick).getNextStartedActivityForResult().intent;
		File photo = File.createTempFile("photo", ".png");
		Files.copy(new File("src/main/res/drawable/ic_launcher.png").toPath(), photo.toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		shadowOf(pick).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertTrue(pick.isFinishing());
		// The picker's result intent is handed to the profile screen directly, with request code
		// 0.
		perfect.onActivityResult(0, Activity.RESULT_OK, shadowOf(pick).getResultIntent());

		type(perfect, R.id.user_nick_edit, "小芳");
		perfect.findViewById(R.id.user_sex_txt).performClick();
		// Choosing list item 1 in the sex dialog is expected to store "0".
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		perfect.findViewById(R.id.user_ok_text).performClick();
		waitFor(() -> perfect.isFinishing());
		assertEquals("小芳", prefs().getNick());
		assertEquals("0", prefs().getSex());
		// The avatar must be uploaded: its stored address lies under the server's upload folder,
		// and fetching it returns data.
		assertTrue(prefs().getHeadPortrait().startsWith(Static.server + "upload/"));
		assertTrue(fetch(prefs().getHeadPortrait()).length() > 0);

		// onResume is called directly so that MainActivity rereads the stored nickname.
		main.onResume();
		assertEquals("小芳", ((TextView) main.findViewById(R.id.user_nick_txt)).getText().toString());
	}

	@Test
	public void loginChecksTheFieldsAndThePassword() {
		MainActivity main = launchMain("sxfy");
		register(main, "13900000002", "secret2").finish();
		main.findViewById(R.id.item1).performClick();
		main.findViewById(R.id.user_myinfo_txt).performClick();
		next(main, UserMyinfoActivity.class);
		// The view labelled 注销 logs out, as the wait for Static.isLog to turn false shows.
		viewWithText(main.getWindow().getDecorView(), "注销").performClick();
		waitFor(() -> !Static.isLog);
		main.findViewById(R.id.user_myinfo_txt).performClick();
		// While logged out, the profile entry shows a toast and opens LoginActivity.
		assertTrue(toastIs("请您先登录！"));
		LoginActivity gate = next(main, LoginActivity.class);
		// Submitting with the fields empty must give the field-check toast.
		gate.findViewById(R.id.user_login).performClick();
		type(gate, R.id.pswd_input, "");
		gate.findViewById(R.id.user_login).performClick();
		assertTrue(toastIs("请正确输入用户名和密码"));

		// A wrong password gives a toast and keeps the login screen open; only the right password
		// finishes it.
		LoginActivity wrong = login(main, "13900000002", "wrong22");
		assertTrue(toastIs("用户名或密码错误"));
		assertFalse(wrong.isFinishing());

		LoginActivity right = login(main, "13900000002", "secret2");
		assertTrue(right.isFinishing());
		assertTrue(toastIs(right.getString(R.string.login_succeed)));
		main.onResume();
		assertEquals(View.VISIBLE, main.findViewById(R.id.user_logtrue_layout).getVisibility());
	}

	@Test
	public void aForgottenPasswordIsResetWithAnSmsCode() {
		MainActivity main = launchMain("sxfy");
		register(main, "13900000003", "oldpass").finish();
		viewWithText(main.getWindow().getDecorView(), "注销").performClick();
		waitFor(() -> !Static.isLog);
		LoginActivity login = login(main, "13900000003", "");
		login.findViewById(R.id.forget_pass_img).performClick();
		ForgetPassActivity forget = next(login, ForgetPassActivity.class);
		type(forget, R.id.forget_phone_edit, "13900000003");
		forget.findViewById(R.id.forget_auth_btn).performClick();
		// Polls until the server has issued an SMS code for this number, then types that same
		// code.
		waitFor(() -> server.smsCode("1", "13900000003") != null);
		type(forget, R.id.forget_auth_edit, server.smsCode("1", "13900000003"));
		forget.findViewById(R.id.forget_next_txt).performClick();
		waitFor(() -> toastIs("请设置新密码"));
		SettingPassActivity set = next(forget, SettingPassActivity.class);
		type(set, R.id.set_pass_edit, "newpass");
		type(set, R.id.set_pass_two_edit, "newpass");
		set.findViewById(R.id.set_ok_txt).performClick();
		waitFor(() -> set.isFinishing());
		next(set, LoginActivity.class);

		// After the reset, only the new password logs in.
		assertFalse(login(main, "13900000003", "oldpass").isFinishing());
		assertTrue(login(main, "13900000003", "newpass").isFinishing());
		// No query the server recorded may contain the text "password".
		assertFalse(server.queries().contains("password"));
	}

	@Test
	public void aLoggedInUserChangesThePasswordAndEditsTheProfile() {
		MainActivity main = launchMain("sxfy");
		register(main, "13900000004", "first44").finish();
		main.findViewById(R.id.item1).performClick();
		main.findViewById(R.id.user_myinfo_txt).performClick();
		UserMyinfoActivity info = next(main, UserMyinfoActivity.class);
		waitFor(() -> info.findViewById(R.id.initView_layout).getVisibility() == View.GONE);
		type(info, R.id.user_nick_edit, "阿明");
		info.findViewById(R.id.user_ok_text).performClick();
		waitFor(() -> info.isFinishing());
		assertEquals("阿明", prefs().getNick());

		main.findViewById(R.id.user_pass_txt).performClick();
		UserPassActivity pass = next(main, UserPassActivity.class);
		type(pass, R.id.set_pass_edit, "second4");
		type(pass, R.id.set_pass_two_edit, "second5");
		pass.findViewById(R.id.set_ok_txt).performClick();
		// Mismatched entries must give a toast; the second entry is then corrected and submitted.
		assertTrue(toastIs("俩次密码不一致"));
		type(pass, R.id.set_pass_two_edit, "second4");
		pass.findViewById(R.id.set_ok_txt).performClick();
		waitFor(() -> pass.isFinishing());
		// Changing the password logs the user out, so the new password is checked with a fresh
		// login.
		assertFalse(Static.isLog);
		assertTrue(login(main, "13900000004", "second4").isFinishing());
		assertFalse(server.queries().contains("password"));
	}

	@Test
	public void suggestionsNeedTheLoginAndReachTheHospital() {
		MainActivity main = launchMain("sxfy");
		main.findViewById(R.id.channel3).performClick();
		Activity serve = tab(main, 2);
		// Tapping the suggestion tile while logged out must open LoginActivity; after registering,
		// the same tile opens SuggestActivity.
		clickTile(serve, "投诉建议");
		next(main, LoginActivity.class);
		register(main, "13900000005", "secret5").finish();
		clickTile(serve, "投诉建议");
		SuggestActivity suggest = next(main, SuggestActivity.class);
		((EditText) suggest.findViewById(R.id.suggest_content_edit)).setText("候诊区座位太少");
		suggest.findViewById(R.id.suggest_login).performClick();
		waitFor(() -> suggest.isFinishing());
		assertTrue(server.suggestions().contains("候诊区座位太少"));
		// The saved suggestion must carry both the text and the user's stored yhlsh value.
		assertTrue(server.suggestions().contains(prefs().getYhlsh()));
	}
}
