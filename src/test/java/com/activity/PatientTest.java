/*
 * Tests patient records for a registered user: adding, editing and deleting patients, then daily
 * bills and lab reports that are looked up, saved and reopened from a patient's list. patients
 * opens the side menu and one of its entries. The same UserManageActivity serves the
 * patient-manage, bill and report entries, and the helper waits for its progress view to hide.
 * Pages that change data are finished, and their result intents are passed back by hand so the
 * list reloads.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.selterex.R;
import com.support.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PatientTest extends AppTest {

	private static UserManageActivity patients(MainActivity main, int menuEntry) {
		main.findViewById(R.id.item1).performClick();
		main.findViewById(menuEntry).performClick();
		UserManageActivity list = next(main, UserManageActivity.class);
		waitFor(() -> list.findViewById(R.id.progress).getVisibility() == View.GONE);
		return list;
	}

	@Test
	public void patientsAreAddedEditedAndDeleted() {
		MainActivity main = launchMain("sxfy");
		register(main, "13900000021", "secret1").finish();
		// A new account has no patients, and saving a blank add form is rejected with a toast.
		UserManageActivity empty = patients(main, R.id.user_manage_txt);
		assertTrue(texts(empty.getWindow().getDecorView()).contains("暂无就诊人"));
		empty.findViewById(R.id.item3).performClick();
		AddUserManageActivity add = next(empty, AddUserManageActivity.class);
		add.findViewById(R.id.item3).performClick();
		assertTrue(toastIs("姓名不能为空"));
		add.finish();

		// Passing false adds a male patient, which the edit page shows as "男".
		addPatient(main, "陈刚", false);
		UserManageActivity list = patients(main, R.id.user_manage_txt);
		tapRow((ListView) list.findViewById(R.id.d_ListView), "陈刚");
		UserManageActivityD edit = next(list, UserManageActivityD.class);
		assertEquals("男", ((TextView) edit.findViewById(R.id.a_sex_txt)).getText().toString());
		type(edit, R.id.a_address_edit, "健康路2号");
		edit.findViewById(R.id.item3).performClick();
		waitFor(() -> edit.isFinishing());
		assertTrue(toastIs("修改就诊人成功"));

		// The edit page's result makes the list reload, so the second visit shows the saved
		// address.
		list.onActivityResult(0, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		waitFor(() -> list.findViewById(R.id.progress).getVisibility() == View.GONE);
		tapRow((ListView) list.findViewById(R.id.d_ListView), "陈刚");
		UserManageActivityD again = next(list, UserManageActivityD.class);
		assertEquals("健康路2号", ((TextView) again.findViewById(R.id.a_address_edit)).getText().toString());
		again.findViewById(R.id.add_delete_txt).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		waitFor(() -> again.isFinishing());
		list.onActivityResult(0, Activity.RESULT_OK, shadowOf(again).getResultIntent());
		waitFor(() -> list.findViewById(R.id.progress).getVisibility() == View.GONE);
		assertTrue(texts(list.getWindow().getDecorView()).contains("暂无就诊人"));
	}

	@Test
	public void aDailyBillIsLookedUpSavedListedAndDeleted() throws Exception {
		MainActivity main = launchMain("sxfy");
		register(main, "13900000022", "secret2").finish();
		clickTile(tab(main, 0), "一日清单");
		InventorySelectActivity query = next(main, InventorySelectActivity.class);
		type(query, R.id.i_name_edit, "刘芳");
		// Card 000000 has no bills and only raises a toast. Card 654321 opens the bill list.
		type(query, R.id.i_card_edit, "000000");
		query.findViewById(R.id.i_ok_btn).performClick();
		waitFor(() -> toastIs("无查询信息"));
		type(query, R.id.i_card_edit, "654321");
		query.findViewById(R.id.i_ok_btn).performClick();
		UserInventoryActivity bills = next(query, UserInventoryActivity.class);
		tapRow((ListView) bills.findViewById(R.id.d_ListView), "2026-12-13");
		ShareWebViewActivity page = next(bills, ShareWebViewActivity.class);
		String url = shadowOf((WebView) page.findViewById(R.id.feature_webview)).getLastLoadedUrl();
		assertTrue(fetch(url).contains("药品费 126.50"));
		page.findViewById(R.id.item3).performClick();
		waitFor(() -> toastIs("保存成功!"));

		UserManageActivity owners = patients(main, R.id.user_inventory_txt);
		tapRow((ListView) owners.findViewById(R.id.d_ListView), "刘芳");
		CollectActivity saved = next(owners, CollectActivity.class);
		ListView rows = (ListView) saved.findViewById(R.id.example_lv_list);
		waitFor(() -> viewWithText(rows, "2026-12-13") != null);
		((View) viewWithText(rows, "2026-12-13").getParent()).performClick();
		ShareWebViewActivity again = next(saved, ShareWebViewActivity.class);
		// The saved copy's URL is compared with every "&&" collapsed to "&", so the two pages
		// count as the same bill even if their separators differ.
		assertEquals(url.replace("&&", "&"),
				shadowOf((WebView) again.findViewById(R.id.feature_webview)).getLastLoadedUrl().replace("&&", "&"));
		View row = rows.getChildAt(0);
		// Dragging left by half the row width slides the front layer off, which reveals the row's
		// actions.
		touch(row, -row.getWidth() / 2f);
		assertTrue(row.findViewById(R.id.front).getTranslationX() < 0);
		touch(row.findViewById(R.id.example_row_b_action_2), 0);
		waitFor(() -> toastIs("删除成功!"));
		// The deleted bill must leave the adapter empty, not just vanish from the screen.
		waitFor(() -> rows.getAdapter().getCount() == 0);
	}

	@Test
	public void aLabReportIsSavedAndListed() throws Exception {
		MainActivity main = launchMain("sxfy");
		register(main, "13900000023", "secret3").finish();
		main.findViewById(R.id.channel3).performClick();
		clickTile(tab(main, 2), "检验报告");
		InventorySelectActivity query = next(main, InventorySelectActivity.class);
		type(query, R.id.i_name_edit, "刘芳");
		type(query, R.id.i_card_edit, "123456");
		query.findViewById(R.id.i_ok_btn).performClick();
		UserInventoryActivity reports = next(query, UserInventoryActivity.class);
		tapRow((ListView) reports.findViewById(R.id.d_ListView), "血常规");
		ShareWebViewActivity page = next(reports, ShareWebViewActivity.class);
		assertTrue(fetch(shadowOf((WebView) page.findViewById(R.id.feature_webview)).getLastLoadedUrl()).contains("血红蛋白"));
		page.findViewById(R.id.item3).performClick();
		waitFor(() -> toastIs("保存成功!"));

		UserManageActivity owners = patients(main, R.id.user_report_txt);
		tapRow((ListView) owners.findViewById(R.id.d_ListView), "刘芳");
		CollectActivity saved = next(owners, CollectActivity.class);
		// The saved list's title names the patient the reports belong to.
		assertEquals("刘芳的报告单", ((TextView) saved.findViewById(R.id.item2)).getText().toString());
		waitFor(() -> viewWithText(saved.findViewById(R.id.example_lv_list), "血常规") != null);
	}
}
