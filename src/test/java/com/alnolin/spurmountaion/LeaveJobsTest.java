/*
 * Drives the attendance screen that desk tile 7 asks for: leave forms and their flows, drafts and
 * the row menu, reporting back, check-in and the attendance queries. openAttendance builds the
 * screen from the desk's intent and keeps its controller, so back() can pause and resume it to
 * bring it forward again after a form closes. Forms are filled through their own pickers and
 * spinners, flow screens pick a handler, and every step that waits on an answer polls through
 * Screens.await. Results are checked on screen and in the tables of Screens.server(), which some
 * tests extend with copies of existing rows to get a leave in a given state.
 */
package com.alnolin.spurmountaion;

import static com.alnolin.spurmountaion.Screens.awaitNext;
import static com.alnolin.spurmountaion.Screens.checkBox;
import static com.alnolin.spurmountaion.Screens.dialogWith;
import static com.alnolin.spurmountaion.Screens.pickHandler;
import static com.alnolin.spurmountaion.Screens.finished;
import static com.alnolin.spurmountaion.Screens.newest;
import static com.alnolin.spurmountaion.Screens.shows;
import static com.alnolin.spurmountaion.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alnolin.spurmountaion.activitys.AttendanceManageActivity;
import com.alnolin.spurmountaion.activitys.ChosePersonTransferNodeActivity;
import com.alnolin.spurmountaion.activitys.LeaveDetailsActivity;
import com.alnolin.spurmountaion.activitys.MyLeaveActivity;
import com.alnolin.spurmountaion.activitys.MyLeaveSignedFlowActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.activitys.ResumptionFromLeaveActivity;
import com.alnolin.spurmountaion.dialog.AnnualTimeDialog;
import com.alnolin.spurmountaion.dialog.DateTimePickerDialog;
import com.alnolin.spurmountaion.entity.ChoseSpinnerEntity;
import com.amap.api.location.AMapLocationClient;

/** Apply for leave, report back, check in, my attendance, a colleague's (desk tile 7). */
@RunWith(RobolectricTestRunner.class)
public class LeaveJobsTest {

	/**
	 * Set by openAttendance. back() and every row lookup use this controller's activity, so
	 * openAttendance must run first.
	 */
	private ActivityController<AttendanceManageActivity> attendance;

	@Before
	public void setUp() throws Exception {
		Screens.server();
	}

	@Test
	public void leaveIsAppliedForAndSubmittedToAnApproverThenListedAsPending() throws Exception {
		Activity page = openAttendance("zhangwei");
		// The page must list existing leave before the form opens, which also waits out the first
		// load.
		awaitRow(page, R.id.leavemanage_listview, "回老家办理户口迁移");
		page.findViewById(R.id.bt_toleave).performClick();
		final Activity form = Screens.next(page);
		assertTrue(form instanceof MyLeaveActivity);
		// Planned days 3 to 5 of June 2026, from 09:00 to 18:00, with a reason the table can later
		// be searched by.
		fillLeave(form, "事假", 3, 5, "J46陪同家人就医");
		form.findViewById(R.id.btn_leave_submit).performClick();
		final Activity flow = awaitNext(form);
		assertTrue(flow instanceof MyLeaveSignedFlowActivity);
		assertTrue(Screens.await(shows(flow, "部门审批")));
		flow.findViewById(R.id.btn_signedflow_save).performClick();
		// Saving without a handler is refused at once, so the latest toast is read without
		// waiting.
		assertEquals("请选择办理人", ShadowToast.getTextOfLatestToast());
		pickHandler(flow, "李娜");
		flow.findViewById(R.id.btn_signedflow_save).performClick();
		assertTrue(Screens.await(finished(flow)));

		JSONObject leave = newest("leave_requests", "Things", "J46陪同家人就医");
		assertEquals(1, leave.getInt("StaffID"));
		assertEquals(1, leave.getInt("HolidayTypeID"));
		assertEquals(2, leave.getInt("State"));
		// The pending task is found through two rows. The flow instance for this leave gives the
		// SqID, and the newest flow_todo row with that SqID and blStatus 2 is the waiting task.
		JSONObject waiting = newest("flow_todo", "SqID", newest("flow_instances", "Source", "leave_requests", "SourceId", leave.getInt("ID")).getInt("SqID"), "blStatus", 2);
		assertEquals(2, waiting.getInt("UserID"));
		assertEquals(72, waiting.getInt("NodeID"));
		// After the pause and resume, the new leave's row shows it as pending.
		back();
		assertEquals("请假中", text(awaitRow(page, R.id.leavemanage_listview, "J46陪同家人就医"), R.id.txtAttendSignOut));
	}

	@Test
	public void draftIsSavedEditedShownSubmittedFromItsRowAndAnotherDeleted() throws Exception {
		Activity page = openAttendance("zhangwei");
		page.findViewById(R.id.bt_toleave).performClick();
		Activity form = Screens.next(page);
		fillLeave(form, "病假", 2, 3, "J46草稿");
		form.findViewById(R.id.btn_leave_save).performClick();
		assertTrue(Screens.await(finished(form)));
		JSONObject draft = newest("leave_requests", "Things", "J46草稿");
		// A saved draft has State 1 and no actual start date yet.
		assertEquals(1, draft.getInt("State"));
		assertEquals("", draft.getString("FactBeginDate"));

		// edit: the form loads the draft and saves it under its id
		back();
		// The draft's row menu is the dialog found by its details entry.
		Dialog menu = openRow(page, "J46草稿", "请假未提交");
		menu.findViewById(R.id.layout_Leave_Bianji).performClick();
		final Activity edit = Screens.next(page);
		assertTrue(edit instanceof MyLeaveActivity);
		assertTrue(Screens.await(shows(edit, R.id.edt_leave_content, "J46草稿")));
		((EditText) edit.findViewById(R.id.edt_leave_content)).setText("J46草稿已改");
		edit.findViewById(R.id.btn_leave_save).performClick();
		assertTrue(Screens.await(finished(edit)));
		// The row object read before the edit now holds the new reason, so the edit updated the
		// same row instead of adding one. The type picked at creation survives the edit.
		assertEquals("J46草稿已改", draft.getString("Things"));
		assertEquals(2, draft.getInt("HolidayTypeID"));

		// details
		back();
		openRow(page, "J46草稿已改", "请假未提交").findViewById(R.id.layout_Leave_Xiangqing).performClick();
		Activity details = Screens.next(page);
		assertTrue(details instanceof LeaveDetailsActivity);
		assertTrue(Screens.await(shows(details, R.id.txt_Leave_LeiBie, "病假")));
		assertEquals("J46草稿已改", text(details, R.id.txt_Leave_Shiyou));
		// A draft has no actual dates, so that block is hidden.
		assertEquals(View.GONE, details.findViewById(R.id.layout_leave_Shiji).getVisibility());

		// submit from the row: the draft's menu offers 提交, which picks the next node's handlers
		menu = openRow(page, "J46草稿已改", "请假未提交");
		assertEquals(View.VISIBLE, menu.findViewById(R.id.layout_Leave_Submit).getVisibility());
		menu.findViewById(R.id.layout_Leave_Submit).performClick();
		final Activity node = Screens.next(page);
		assertTrue(node instanceof ChosePersonTransferNodeActivity);
		assertTrue(Screens.await(shows(node, "部门审批")));
		// btn_signedflow_chose opens the person picker. Checking a box and saving writes that name
		// into the handler field.
		node.findViewById(R.id.btn_signedflow_chose).performClick();
		Dialog picker = dialogWith(R.id.layout_choseperson_save);
		checkBox(picker, "李娜").setChecked(true);
		picker.findViewById(R.id.layout_choseperson_save).performClick();
		assertEquals("李娜", text(node, R.id.edt_dealwithperson));
		Screens.settle(200);
		ShadowToast.reset();	// the draft's saves showed 保存成功 too
		node.findViewById(R.id.layout_signedflow_save).performClick();
		// Any toast starting with 保存 ends the wait, and the exact check after it tells success
		// apart from other outcomes.
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("保存");
			}
		}));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// Submitting moves the same row to State 2 and creates the flow, with a pending task for
		// user 2.
		assertEquals(2, draft.getInt("State"));
		JSONObject flow = newest("flow_instances", "Source", "leave_requests", "SourceId", draft.getInt("ID"));
		assertEquals(2, newest("flow_todo", "SqID", flow.getInt("SqID"), "blStatus", 2).getInt("UserID"));

		// delete another draft
		Screens.server().table("leave_requests").put(new JSONObject(draft.toString()).put("ID", 901).put("Things", "J46待删草稿").put("State", 1));
		back();
		openRow(page, "J46待删草稿", "请假未提交").findViewById(R.id.layout_Leave_Shanchu).performClick();
		assertTrue(Screens.await(Screens.toast("操作成功")));
		// The delete must remove the row from the table, not only from the list.
		assertTrue(rows("leave_requests", "ID", 901).isEmpty());
	}

	@Test
	public void handlersPickedAgainReplaceTheChiefsAndClearedHandlersAreNotSubmitted() throws Exception {
		JSONArray all = Screens.server().table("leave_requests");
		// A copy of the table's first row, given ID 903 and State 1, serves as a draft. It is
		// added before the screen opens so the first load lists it.
		JSONObject draft = new JSONObject(all.getJSONObject(0).toString()).put("ID", 903).put("Things", "J46清空办理人").put("State", 1);
		all.put(draft);
		Activity page = openAttendance("zhangwei");
		openRow(page, "J46清空办理人", "请假未提交").findViewById(R.id.layout_Leave_Submit).performClick();
		Activity node = Screens.next(page);
		assertTrue(Screens.await(shows(node, "部门审批")));
		// Picking twice, each time through the dialog, leaves only the second person in the chief
		// spinner, as the next lines check.
		for (String name : new String[] { "李娜", "张伟" }) {
			node.findViewById(R.id.btn_signedflow_chose).performClick();
			Dialog picker = dialogWith(R.id.layout_choseperson_save);
			checkBox(picker, name).setChecked(true);
			picker.findViewById(R.id.layout_choseperson_save).performClick();
			Screens.settle(200);
		}
		Spinner chiefs = (Spinner) node.findViewById(R.id.spinner_dropdown);
		assertEquals(1, chiefs.getAdapter().getCount());
		assertEquals("张伟", ((ChoseSpinnerEntity) chiefs.getAdapter().getItem(0)).getValues());
		// Clearing the handlers and then saving must be refused with the chief toast.
		node.findViewById(R.id.btn_signedflow_clear).performClick();
		node.findViewById(R.id.layout_signedflow_save).performClick();
		assertEquals("请选择一个主办人", ShadowToast.getTextOfLatestToast());
		// Screens.answered() is awaited so the table check below comes after any answer still on
		// its way. The flow instance exists, but no flow_todo rows may carry its SqID.
		assertTrue(Screens.await(Screens.answered()));
		JSONObject flow = newest("flow_instances", "Source", "leave_requests", "SourceId", 903);
		assertTrue(rows("flow_todo", "SqID", flow.getInt("SqID")).isEmpty());
	}

	@Test
	public void approvedLeaveIsReportedBackAndListedAsReturning() throws Exception {
		JSONArray all = Screens.server().table("leave_requests");
		// A copy with State 3 and planned dates from 3 to 6 May 2016 serves as an approved leave.
		JSONObject leave = new JSONObject(all.getJSONObject(0).toString()).put("ID", 902).put("Things", "J47探亲")
				.put("PlanBeginDate", "2016-05-03 09:00").put("PlanEndDate", "2016-05-06 18:00").put("State", 3);
		all.put(leave);
		Activity page = openAttendance("zhangwei");
		Dialog menu = openRow(page, "J47探亲", "请假成功");
		// The menu of an approved leave hides the edit entry.
		assertEquals(View.GONE, menu.findViewById(R.id.layout_Leave_Bianji).getVisibility());
		menu.findViewById(R.id.layout_Leave_Xiaojia).performClick();
		final Activity back = Screens.next(page);
		assertTrue(back instanceof ResumptionFromLeaveActivity);
		assertTrue(Screens.await(shows(back, R.id.Res_holidayname, "事假")));
		assertEquals("2016-05-03 09:00", text(back, R.id.Res_leavestartime));
		back.findViewById(R.id.Res_realitystartime).performClick();
		// The actual dates run from 3 May at 09:00 to 5 May at 18:00.
		pickTime(2016, 5, 3, 9);
		back.findViewById(R.id.Res_realityendtime).performClick();
		pickTime(2016, 5, 5, 18);
		back.findViewById(R.id.btnRes_submit).performClick();
		final Activity flow = awaitNext(back);
		assertTrue(flow instanceof MyLeaveSignedFlowActivity);
		assertTrue(Screens.await(shows(flow, "部门审批")));
		pickHandler(flow, "刘洋");
		flow.findViewById(R.id.btn_signedflow_save).performClick();
		assertTrue(Screens.await(finished(flow)));

		// Reporting back moves the row to State 6 and stores the actual end as 2016-05-05 18:00,
		// the date and hour given to pickTime with minute 0.
		assertEquals(6, leave.getInt("State"));
		assertEquals("2016-05-05 18:00", leave.getString("FactEndDate"));
		assertEquals(1, leave.getInt("StaffID"));
		JSONObject flowRow = newest("flow_instances", "Source", "leave_requests", "SourceId", 902);
		// The pending task for this flow belongs to user 4.
		assertEquals(4, newest("flow_todo", "SqID", flowRow.getInt("SqID"), "blStatus", 2).getInt("UserID"));
		back();
		awaitRow(page, R.id.leavemanage_listview, "J47探亲");
		assertEquals("销假中", text(awaitRow(page, R.id.leavemanage_listview, "J47探亲"), R.id.txtAttendSignOut));
	}

	@Test
	public void checkInSendsTimeAndAddressAndTheListShowsIt() throws Exception {
		// Check-in uses a second account, whose rows carry StaffID 2.
		Activity page = openAttendance("lina");
		page.findViewById(R.id.rbt_check_signed).performClick();
		// The tab switch gets time to finish before the button's visibility is read.
		Screens.settle(300);
		View button = page.findViewById(R.id.layout_handle_title);
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals("签到", text(page, R.id.txt_word));
		button.performClick();
		assertTrue(Screens.await(Screens.toast("签到成功")));
		JSONObject signed = newest("signins", "StaffID", 2);
		assertEquals("东长安街", signed.getString("Address"));
		back();
		View top = awaitRow(page, R.id.signed_listview, "李娜");
		// The top matching row shows the stored time and place.
		assertEquals(signed.getString("QdTime"), text(top, R.id.txtAttendSignIn));
		assertEquals("东长安街", text(top, R.id.txtAttendSignOut));
		// a check-in after the position moved is stored at the new place
		System.setProperty(AMapLocationClient.PROPERTY, "38.98,106.38,北京中路");
		ShadowToast.reset();
		button.performClick();
		assertTrue(Screens.await(Screens.toast("签到成功")));
		System.clearProperty(AMapLocationClient.PROPERTY);
		assertEquals("北京中路", newest("signins", "StaffID", 2).getString("Address"));
	}

	@Test
	public void myAttendanceForAChosenRangeShowsTheCountsAndTheDays() throws Exception {
		final Activity page = openAttendance("zhangwei");
		page.findViewById(R.id.rbt_check_alongselect).performClick();
		assertTrue(Screens.await(Screens.answered()));	// the page's own query, else it may answer after ours
		page.findViewById(R.id.rbt_person_custom).performClick();
		page.findViewById(R.id.personinquiry_fristdate).performClick();
		// The custom range runs from 1 to 8 April 2016, eight days, which is why the detail list
		// has 8 entries.
		pickDate(2016, 4, 1);
		page.findViewById(R.id.personinquiry_enddate).performClick();
		pickDate(2016, 4, 8);
		assertTrue(Screens.await(shows(page, R.id.personin_YCQ, "6")));
		assertEquals("1", text(page, R.id.personin_WQD));
		assertEquals("2", text(page, R.id.personin_WQT));
		assertEquals("1", text(page, R.id.personin_CDCS));
		assertEquals("1", text(page, R.id.personin_ZTCS));
		page.findViewById(R.id.txt_select_details).performClick();
		ListView days = (ListView) page.findViewById(R.id.inquiry_listview);
		assertEquals(8, days.getAdapter().getCount());
		// getView builds a day's row straight from the adapter, so no layout is needed. Index 3 is
		// 4 April because index 0 is 1 April.
		View monday = days.getAdapter().getView(3, null, days);
		assertEquals("2016-04-04周一", text(monday, R.id.txtAttendDate));
		assertEquals("09:10 迟到", text(monday, R.id.txtAttendSignIn));
		assertEquals("18:00", text(monday, R.id.txtAttendSignOut));
	}

	@Test
	public void aColleaguesAttendanceIsShownForThePersonChosen() throws Exception {
		final Activity page = openAttendance("zhangwei");
		page.findViewById(R.id.rbt_check_allselect).performClick();
		assertTrue(Screens.await(Screens.answered()));
		page.findViewById(R.id.allquery_name).performClick();
		final Dialog picker = dialogWith(R.id.layout_choseperson_save);
		// The department spinner fills after an answer, and index 2 is chosen once it has more
		// than two entries.
		final Spinner departs = (Spinner) picker.findViewById(R.id.spinner_selected);
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return departs.getAdapter() != null && departs.getAdapter().getCount() > 2;
			}
		}));
		departs.setSelection(2);
		// The radio button is found by its exact text in the dialog, waiting until it shows.
		radio(picker, "王强").setChecked(true);
		picker.findViewById(R.id.layout_choseperson_save).performClick();
		assertEquals("王强", text(page, R.id.allquery_name));
		assertEquals("人力资源和社会保障局", text(page, R.id.allquery_depart));
		assertTrue(Screens.await(Screens.answered()));	// the chosen person's default query, else it may answer after ours
		page.findViewById(R.id.rbtallquer_custom).performClick();
		page.findViewById(R.id.allquerinquiry_fristdate).performClick();
		pickDate(2016, 4, 1);
		page.findViewById(R.id.allquerinquiry_enddate).performClick();
		pickDate(2016, 4, 8);
		// the counts of this page, not of 个人考勤 (which has the same ids)
		final View query = ((View) page.findViewById(R.id.allquery_name).getParent().getParent().getParent());
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return "6".equals(text(query, R.id.personin_SCQ));
			}
		}));
		assertEquals("6", text(query, R.id.personin_YCQ));
		assertEquals("0", text(query, R.id.personin_WQT));
		assertEquals("1", text(query, R.id.personin_CDCS));
	}

	@Test
	public void aLeaveWithoutTypeOrEndingBeforeItStartsIsRefused() throws Exception {
		Activity page = openAttendance("zhangwei");
		page.findViewById(R.id.bt_toleave).performClick();
		Activity form = Screens.next(page);
		form.findViewById(R.id.btn_leave_save).performClick();
		// With no type chosen, saving is refused before any date check. The toast is read at once
		// because the check happens on the form.
		assertEquals("请选择假别", ShadowToast.getTextOfLatestToast());
		// Day 5 to day 3: the end, 3 June at 18:00, falls before the start, 5 June at 09:00.
		fillLeave(form, "事假", 5, 3, "J46结束早于开始");
		form.findViewById(R.id.btn_leave_save).performClick();
		assertEquals("结束时间要大于开始时间", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.btn_leave_submit).performClick();
		assertEquals("结束时间要大于开始时间", ShadowToast.getTextOfLatestToast());
		Screens.settle(300);
		assertFalse(form.isFinishing());
		// Neither refused action left the form or stored a row.
		assertTrue(rows("leave_requests", "Things", "J46结束早于开始").isEmpty());
	}

	@Test
	public void aFilterChosenAfterLoadingMoreShowsOnlyTheFirstPageOfItsRows() throws Exception {
		Activity page = openAttendance("wangqiang");
		final ListView list = (ListView) page.findViewById(R.id.leavemanage_listview);
		// count leaves the header and footer out, so 13 rows means an adapter count of 15.
		assertTrue(Screens.await(count(list, 13)));
		// The footer is the adapter's last position. Its view is built and clicked directly to
		// load more rows, which brings the list to 15.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		assertTrue(Screens.await(count(list, 15)));

		page.findViewById(R.id.layout_generastatus).performClick();
		ListView states = (ListView) popup().getContentView().findViewById(R.id.dailog_selectstatus_list);
		// Item 7 of the status popup is clicked with a null view.
		states.performItemClick(null, 7, 7);
		assertTrue(Screens.await(count(list, 7)));
		for (int i = 0; i < 7; i++)
			assertEquals("销假成功", ((com.alnolin.spurmountaion.entity.LeaveManageEntity) list.getAdapter().getItem(i + 1)).getState());

		page.findViewById(R.id.layout_generatype).performClick();
		final ListView types = (ListView) popup().getContentView().findViewById(R.id.dailog_type_list);
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return types.getAdapter().getCount() == 5;
			}
		}));
		// Item 1 of the type list is picked, and the label above the list shows the chosen type.
		types.performItemClick(null, 1, 1);
		assertTrue(Screens.await(count(list, 2)));
		assertEquals("病假", text(page, R.id.txt_generatype));
	}

	// ---- steps ----

	/** Logs in, taps desk tile 7 and starts the attendance screen it asks for. */
	private Activity openAttendance(String account) {
		// The desk tile is clicked, but the activity it asks for is built by Robolectric from that
		// intent, so the controller is at hand for back().
		Activity desk = Screens.login(account, "123456");
		GridView tiles = (GridView) desk.findViewById(R.id.mobile_gridview);
		// getChildAt(7) is the eighth child of the grid as laid out.
		tiles.getChildAt(7).findViewById(R.id.layout_mobile).performClick();
		Intent intent = shadowOf(desk).getNextStartedActivity();
		assertEquals(AttendanceManageActivity.class.getName(), intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume and makes it visible.
		attendance = Robolectric.buildActivity(AttendanceManageActivity.class, intent).setup();
		return attendance.get();
	}

	/** The attendance screen comes back to the front, as after a form closes. */
	private void back() {
		// Pausing and resuming runs onPause and onResume, where the screen can load its list
		// again.
		attendance.pause().resume();
	}

	/** Picks the type, the planned days (from today) and types the reason in the leave form. */
	private static void fillLeave(final Activity form, String type, int fromDay, int toDay, String things) {
		final Spinner types = (Spinner) form.findViewById(R.id.spinner_myleavea);
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return types.getAdapter() != null;
			}
		}));
		// Each entry whose data name equals the type gets selected. With no match, the selection
		// stays as it was.
		for (int i = 0; i < types.getAdapter().getCount(); i++)
			if (type.equals(((com.alnolin.spurmountaion.entity.GemeraTypeEntity) types.getAdapter().getItem(i)).getDataName()))
				types.setSelection(i);
		Screens.settle(100);
		form.findViewById(R.id.edt_for_leavestartime).performClick();
		// The dates are fixed in June 2026 whatever today is: the start is 09:00 on fromDay and
		// the end is 18:00 on toDay.
		pickTime(2026, 6, fromDay, 9);
		form.findViewById(R.id.edt_for_leaveendtime).performClick();
		pickTime(2026, 6, toDay, 18);
		((EditText) form.findViewById(R.id.edt_leave_content)).setText(things);
	}


	/** Taps the row with the reason, checks its state, and returns the menu that opens. */
	private static Dialog openRow(Activity page, String things, String state) {
		View row = awaitRow(page, R.id.leavemanage_listview, things);
		// The row's state label must show the expected state before the row is opened.
		assertEquals(state, text(row, R.id.txtAttendSignOut));
		ListView list = (ListView) page.findViewById(R.id.leavemanage_listview);
		// The item click goes through the list's listener with id 0. The menu dialog is then found
		// by its details entry.
		list.performItemClick(row, list.getPositionForView(row), 0);
		return dialogWith(R.id.layout_Leave_Xiangqing);
	}

	private static void pickTime(int year, int month, int day, int hour) {
		// The picker dialog is found by its date picker and must be a DateTimePickerDialog.
		Dialog d = dialogWith(R.id.dpPicker);
		assertTrue(d instanceof DateTimePickerDialog);
		((DatePicker) d.findViewById(R.id.dpPicker)).updateDate(year, month - 1, day);
		((TimePicker) d.findViewById(R.id.tpPicker)).setHour(hour);
		((TimePicker) d.findViewById(R.id.tpPicker)).setMinute(0);
		// DatePicker months start at 0, hence month - 1 above, and the minute is set to 0 before
		// OK.
		d.findViewById(R.id.btn_datepicker_ok).performClick();
	}

	private static void pickDate(int year, int month, int day) {
		// This dialog has a date only. It takes the same zero-based month and is confirmed with
		// its submit button.
		Dialog d = dialogWith(R.id.dialog_annual_time);
		assertTrue(d instanceof AnnualTimeDialog);
		((DatePicker) d.findViewById(R.id.dialog_annual_time)).updateDate(year, month - 1, day);
		d.findViewById(R.id.btn_annualsubmit).performClick();
	}

	// ---- reading the screens and the stand-in ----

	private static PopupWindow popup() {
		// The latest popup the application has shown. The test fails at once if there is none.
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(p);
		return p;
	}


	/** Waits until the list shows a row with the text, and returns that row. */
	private static View awaitRow(Activity page, int id, final String text) {
		final ListView list = (ListView) page.findViewById(id);
		final View[] found = new View[1];
		assertTrue("no row " + text, Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				// Each poll measures the list to 1080 by 4000 pixels and lays it out at the
				// origin, so rows below the fold become children. found is reset so no row from a
				// failed poll is kept.
				list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
				list.layout(0, 0, 1080, 4000);
				found[0] = null;
				for (int i = 0; i < list.getChildCount() && found[0] == null; i++)
					if (contains(list.getChildAt(i), text))
						found[0] = list.getChildAt(i);
				return found[0] != null;
			}
		}));
		// requestLayout lets the next real layout pass replace the forced size.
		list.requestLayout();
		return found[0];
	}

	/** Waits for the list to hold exactly n rows (its header and footer left out). */
	private static Callable<Boolean> count(final ListView list, final int n) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// The adapter count minus two, for the header and footer: an n of 7 passes at a
				// count of 9.
				return list.getAdapter() != null && list.getAdapter().getCount() - 2 == n;
			}
		};
	}


	private static RadioButton radio(final Dialog dialog, final String text) {
		return (RadioButton) awaitButton(dialog, text, RadioButton.class);
	}

	/**
	 * Polls the dialog's whole decor view for a view of the given type whose text matches exactly.
	 * The message names the text when the wait gives up.
	 */
	private static View awaitButton(final Dialog dialog, final String text, final Class<?> type) {
		final View[] found = new View[1];
		assertTrue("no " + text, Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				found[0] = find(dialog.getWindow().getDecorView(), text, type);
				return found[0] != null;
			}
		}));
		return found[0];
	}

	private static boolean contains(View view, String text) {
		return find(view, text, TextView.class) != null;
	}

	private static View find(View view, String text, Class<?> type) {
		// type must be TextView or a subclass, because a match is cast to TextView to read its
		// text. The search is depth-first and returns the first match.
		if (type.isInstance(view) && ((TextView) view).getText().toString().equals(text))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View v = find(((ViewGroup) view).getChildAt(i), text, type);
				if (v != null)
					return v;
			}
		return null;
	}

	/** The stand-in's rows of a table whose fields equal the values (pairs of field, value). */
	private static List<JSONObject> rows(String table, Object... match) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray all = Screens.server().table(table);
		// Rows are scanned from the end, so the newest row comes first in the result.
		for (int i = all.length() - 1; i >= 0; i--) {
			boolean same = true;
			for (int k = 0; k < match.length; k += 2)
				same &= all.getJSONObject(i).optString((String) match[k]).equals(String.valueOf(match[k + 1]));
			if (same)
				out.add(all.getJSONObject(i));
		}
		return out;
	}
}
