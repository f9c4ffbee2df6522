/*
 * Drives appointment booking against the campus test data, from the department tree through a
 * doctor's schedule to a saved booking that is then listed, cancelled and found again by search.
 * Each test uses launchMain to pick the campus ("sxfy" or "sxfy_fy"). The helpers build on each
 * other: departments opens the department page, selectDoctor walks its two lists, and rowOf,
 * buttonOf and today read the pages that follow. Every helper waits for its page's loading layout
 * to go GONE before reading views, because the lists fill in asynchronously. The main test runs
 * its steps in order and shares state: the booking made early on changes what later steps see.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selterex.R;
import com.support.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BookingTest extends AppTest {

	/** The department page that the home tile opens, once its lists have loaded. */
	private static DepartmentIActivity departments(MainActivity main, String tile) {
		// Tab 0 is the home page, and its tiles start the department page.
		clickTile(tab(main, 0), tile);
		DepartmentIActivity departments = next(main, DepartmentIActivity.class);
		// Before initView_layout is hidden, the lists are still empty, so a row lookup would fail.
		waitFor(() -> departments.findViewById(R.id.initView_layout).getVisibility() == View.GONE);
		return departments;
	}

	/** The doctor list of the first day in SelectDoctorActivity, for a department of the tree. */
	private static SelectDoctorActivity selectDoctor(MainActivity main, String type, String department, String child) {
		DepartmentIActivity departments = departments(main, "预约挂号");
		// Any type other than "门诊科室" selects the second type tab.
		departments.findViewById(type.equals("门诊科室") ? R.id.type1_txt : R.id.type2_txt).performClick();
		// The parent department must be tapped first, because menu_listview shows the children of
		// the row chosen in content_listview.
		tapRow((ListView) departments.findViewById(R.id.content_listview), department);
		tapRow((ListView) departments.findViewById(R.id.menu_listview), child);
		SelectDoctorActivity select = next(departments, SelectDoctorActivity.class);
		waitFor(() -> select.findViewById(R.id.initView_layout).getVisibility() == View.GONE);
		return select;
	}

	/** The row of the doctor on the first day's page. */
	private static View rowOf(SelectDoctorActivity select, String doctor) {
		// Pages in select_viewpager are tagged by index, so tag 0 is the first day's page. The
		// page may exist before its rows arrive, so the wait also checks for the doctor's text.
		waitFor(() -> select.findViewById(R.id.select_viewpager).findViewWithTag(0) != null
				&& viewWithText(select.findViewById(R.id.select_viewpager).findViewWithTag(0), doctor) != null);
		return viewWithText(select.findViewById(R.id.select_viewpager).findViewWithTag(0), doctor);
	}

	private static String buttonOf(SelectDoctorActivity select, String doctor) {
		View row = rowOf(select, doctor);
		// Climbs from the doctor's text view up to the enclosing list_item_layout, which holds
		// that row's d_btn_auth button. The text must sit inside such a row.
		while (row.getId() != R.id.list_item_layout) {
			row = (View) row.getParent();
		}
		return ((TextView) row.findViewById(R.id.d_btn_auth)).getText().toString();
	}

	/** Today's cell of the doctor's morning or afternoon row. */
	private static ImageView today(DoctorinfoActivity doctor, int row) {
		// The row argument is d_h_layout_up or d_h_layout_down, and child 0 of that row is today's
		// cell.
		return (ImageView) ((LinearLayout) doctor.findViewById(row)).getChildAt(0).findViewById(R.id.up_down_img);
	}

	@Test
	public void bookListAndCancelAnAppointment() {
		MainActivity main = launchMain("sxfy");
		// The register helper's returned activity is finished so that main is back on top. The
		// patient is added with true, which later shows as "女" on the booking detail.
		register(main, "13900000011", "secret1").finish();
		addPatient(main, "刘芳", true);

		SelectDoctorActivity select = selectDoctor(main, "门诊科室", "产科", "产科门诊");
		assertEquals("可挂号", buttonOf(select, "张华"));
		rowOf(select, "张华").performClick();
		DoctorinfoActivity doctor = next(select, DoctorinfoActivity.class);
		// The afternoon cell starts out with the record_yue drawable.
		assertEquals(R.drawable.record_yue, shadowOf(today(doctor, R.id.d_h_layout_down).getDrawable()).getCreatedFromResId());
		// The morning cell is chosen first, only so that a time bucket can be picked from its
		// popup. The afternoon cell chosen after it is the final choice, which is why the record
		// later ends in "  (下午)".
		today(doctor, R.id.d_h_layout_up).performClick();
		doctor.findViewById(R.id.record_time_txt).performClick();
		View buckets = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		waitFor(() -> viewWithText(buckets, "08:00-09:00") != null);
		viewWithText(buckets, "08:00-09:00").performClick();
		today(doctor, R.id.d_h_layout_down).performClick();
		// Confirming before a patient is chosen is rejected with a toast and books nothing.
		doctor.findViewById(R.id.record_ok_btn).performClick();
		assertTrue(toastIs("请选择就诊人!"));
		doctor.findViewById(R.id.record_jiuzhenren_txt).performClick();
		UserManageActivity patients = next(doctor, UserManageActivity.class);
		tapRow((ListView) patients.findViewById(R.id.d_ListView), "刘芳");
		// The patient picker's result intent is handed back by hand, so the doctor page learns the
		// chosen patient.
		doctor.onActivityResult(0, Activity.RESULT_OK, shadowOf(patients).getResultIntent());
		doctor.findViewById(R.id.record_ok_btn).performClick();
		// The positive button of the confirmation dialog sends the booking, and the doctor page
		// finishes once the reply arrives.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		waitFor(() -> doctor.isFinishing());
		assertTrue(toastIs("预约成功"));

		// After a successful booking, the doctor page opens the user's record list.
		UserRecordActivity records = next(doctor, UserRecordActivity.class);
		ListView list = (ListView) records.findViewById(R.id.d_ListView);
		waitFor(() -> viewWithText(list, "张华") != null);
		assertTrue(texts(list).contains("刘芳"));
		assertTrue(texts(list).stream().anyMatch(text -> text.endsWith("  (下午)")));

		// A fresh pass through the tree shows the same doctor as full after the booking.
		SelectDoctorActivity full = selectDoctor(main, "门诊科室", "产科", "产科门诊");
		assertEquals("已挂满", buttonOf(full, "张华"));

		tapRow(list, "张华");
		UserRecordActivityD detail = next(records, UserRecordActivityD.class);
		assertEquals("女", ((TextView) detail.findViewById(R.id.r_sex_txt)).getText().toString());
		detail.findViewById(R.id.r_delete_txt).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		waitFor(() -> detail.isFinishing());
		// The detail page's result makes the record list reload, and the cancelled record then
		// shows "退号成功".
		records.onActivityResult(0, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
		waitFor(() -> texts(list).contains("退号成功"));

		// After the cancellation, the search route reaches the same doctor, whose button reads
		// bookable again.
		clickTile(tab(main, 0), "预约挂号");
		DepartmentIActivity search = next(main, DepartmentIActivity.class);
		type(search, R.id.d_l_edittext_input, "产科门诊");
		search.findViewById(R.id.d_l_btn_search).performClick();
		tapRow((ListView) search.findViewById(R.id.search_listview), "产科门诊");
		SelectDoctorActivity found = next(search, SelectDoctorActivity.class);
		assertEquals("产科门诊", ((TextView) found.findViewById(R.id.item2)).getText().toString());
		assertEquals("可挂号", buttonOf(found, "张华"));
	}

	@Test
	public void aCampusWithOneDepartmentTypeListsItsDepartments() {
		MainActivity main = launchMain("sxfy_fy");
		DepartmentIActivity departments = departments(main, "科室医生");
		// The "sxfy_fy" campus has a single department type, so the second type tab is hidden.
		assertEquals(View.GONE, departments.findViewById(R.id.type2_txt).getVisibility());
		assertTrue(texts(departments.findViewById(R.id.content_listview)).contains("儿童保健科"));
	}

	@Test
	public void theBookingFormOffersTheServersDays() {
		// launchMain is called only to set up the campus. The form is then built directly.
		launchMain("sxfy");
		RecordActivity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
		record.findViewById(R.id.r_date_txt).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Item 0 of the server's day list is today, formatted as yyyy-MM-dd.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
				((TextView) record.findViewById(R.id.r_date_txt)).getText().toString());
		// This intent stands for the department chooser's reply, giving the form the department
		// name and code it needs before r_ok_btn opens the doctor list.
		record.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("isRefresh", true)
				.putExtra("textType", "产科门诊").putExtra("depart_code", "201"));
		record.findViewById(R.id.r_ok_btn).performClick();
		next(record, SelectDoctorActivity.class);
	}

	@Test
	public void browseAndSearchDepartmentsAndDoctors() {
		MainActivity main = launchMain("sxfy");
		DepartmentIActivity departments = departments(main, "科室医生");
		assertEquals("门诊科室", ((TextView) departments.findViewById(R.id.type1_txt)).getText().toString());
		departments.findViewById(R.id.type3_txt).performClick();
		tapRow((ListView) departments.findViewById(R.id.content_listview), "超声科");
		departments.findViewById(R.id.type1_txt).performClick();
		tapRow((ListView) departments.findViewById(R.id.content_listview), "妇科");
		tapRow((ListView) departments.findViewById(R.id.menu_listview), "宫颈专科");
		DepartmentIActivityD page = next(departments, DepartmentIActivityD.class);
		waitFor(() -> page.findViewById(R.id.initView_layout).getVisibility() == View.GONE);
		assertTrue(((TextView) page.findViewById(R.id.d_info_txt)).getText().toString().contains("宫颈疾病筛查与治疗。"));
		viewWithText(page.findViewById(R.id.d_ListView), "周敏").performClick();
		DoctorinfoTowActivity profile = next(page, DoctorinfoTowActivity.class);
		assertEquals("宫颈筛查", ((TextView) profile.findViewById(R.id.d_good_text)).getText().toString());
		viewWithText(page.findViewById(R.id.d_ListView), "赵静").performClick();
		DoctorinfoActivity stopped = next(page, DoctorinfoActivity.class);
		assertEquals(R.drawable.stop_zhen, shadowOf(((ImageView) ((LinearLayout) stopped.findViewById(R.id.d_h_layout_up))
				.getChildAt(0).findViewById(R.id.up_down_img)).getDrawable()).getCreatedFromResId());

		// An empty search is rejected at once. An unknown name is answered only after a server
		// reply, hence the wait.
		departments.findViewById(R.id.d_l_btn_search).performClick();
		assertTrue(toastIs("科室名称不能为空"));
		type(departments, R.id.d_l_edittext_input, "眼科");
		departments.findViewById(R.id.d_l_btn_search).performClick();
		waitFor(() -> toastIs("没有该科室,请重新输入"));
		type(departments, R.id.d_l_edittext_input, "王");
		departments.findViewById(R.id.d_l_btn_search).performClick();
		// Doctor matches are listed as "name(department)".
		tapRow((ListView) departments.findViewById(R.id.search_listview), "王丽(妇科门诊)");
		DoctorinfoActivity found = next(departments, DoctorinfoActivity.class);
		assertEquals("王丽", ((TextView) found.findViewById(R.id.d_name_text)).getText().toString());
	}
}
