/*
 * Drives the work-plan screens end to end against the data of Screens.server(), which is called
 * before each test and whose JSON tables work_plans and plan_logs the tests both seed and inspect.
 * Each test logs in, opens the plans screen through desk tile 1, and then acts through clicks,
 * list rows and dialogs. It asserts the toast the app shows, whether the form finished, and the
 * row stored or removed. Private helpers wrap the repeated steps. Most of them poll with
 * Screens.await, because lists, pickers and pager scrolls catch up after the click rather than at
 * once.
 */
package com.alnolin.spurmountaion;

import static com.alnolin.spurmountaion.Screens.findRow;
import static com.alnolin.spurmountaion.Screens.finished;
import static com.alnolin.spurmountaion.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Instrumentation;
import android.support.v4.view.ViewPager;

import com.alnolin.spurmountaion.activitys.AllWorkDetailActivity;
import com.alnolin.spurmountaion.activitys.LogedAddActivity;
import com.alnolin.spurmountaion.activitys.MainWorkDetailsActivity;
import com.alnolin.spurmountaion.activitys.PlaningLogDetailsActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.activitys.WorkArrangeMentActivity;
import com.alnolin.spurmountaion.activitys.WorkInstructionActivity;
import com.alnolin.spurmountaion.activitys.WriteWorkActivity;
import com.alnolin.spurmountaion.dialog.ChosePersonDialog;
import com.alnolin.spurmountaion.dialog.PlanTypeDialog;

/** My plans, plan logs, instruct department plans, everyone's plans. */
@RunWith(RobolectricTestRunner.class)
public class WorkPlanJobsTest {

	@Before
	public void setUp() throws Exception {
		Screens.server();
	}

	@Test
	public void aWrittenPlanIsStoredAndListedAsMine() throws Exception {
		Activity plans = openPlans(Screens.login());
		plans.findViewById(R.id.layout_work).performClick();
		final Activity write = Screens.next(plans);
		assertTrue(write instanceof WriteWorkActivity);
		// With from 2 and to 2, fillPlan picks 1 February and 28 February 2027 at 9:00, which the
		// asserts below read back as 2027-02-01 09:00 and 2027-02-28 09:00.
		fillPlan(write, "编写季度工作总结", 2, 2);
		write.findViewById(R.id.btn_work_submit).performClick();
		// The form closing marks the save as done, so the toast and the stored row are checked
		// only after it has finished.
		assertTrue(Screens.await(finished(write)));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		JSONObject plan = findRow("work_plans", "Title", "编写季度工作总结");
		// ClassID 2 is how the picked plan type is stored. Members "2" is the id of the one person
		// ticked in fillPlan, and ManHour "16" comes from the hours field.
		assertEquals(2, plan.getInt("ClassID"));
		assertEquals("2", plan.getString("Members"));
		assertEquals("16", plan.getString("ManHour"));
		assertEquals("2027-02-01 09:00", plan.getString("StartDate"));
		assertEquals("2027-02-28 09:00", plan.getString("EndDate"));
		// the list, opened again, shows it as mine
		plans = openPlans(Screens.login());
		View item = item(plans, R.id.minework_listview, "编写季度工作总结");
		assertEquals("月度计划", text(item, R.id.txtItemPlant));
		assertEquals("张伟", text(item, R.id.txtItemType));
	}

	@Test
	public void aPlanIsEditedAndDeletedFromMyList() throws Exception {
		// Seeds plan 901 straight into the table before any screen opens: UserID 1, ClassID 3,
		// ManHour 24 and one member. This gives the edit form known values to show.
		Screens.server().table("work_plans").put(new JSONObject().put("ID", 901).put("UserID", 1).put("Title", "走访企业调研")
				.put("ClassID", 3).put("StartDate", "2027-04-01 09:00").put("EndDate", "2027-04-05 17:00")
				.put("PlanContents", "走访五家企业").put("ManHour", "24").put("IsDisassemble", "0").put("Members", "1").put("Guide", ""));
		Activity plans = openPlans(Screens.login());
		View item = item(plans, R.id.minework_listview, "走访企业调研");
		// The row is clicked first, and its edit button is then reached through a fresh item
		// lookup instead of the view held above, in case the click rebuilt the list rows.
		item.performClick();
		item(plans, R.id.minework_listview, "走访企业调研").findViewById(R.id.btn_plan_edit).performClick();
		final Activity write = Screens.next(plans);
		final EditText name = (EditText) write.findViewById(R.id.work_name);
		// The form's fields are filled after it opens, so the title is polled before the other
		// fields are read.
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return name.getText().toString().equals("走访企业调研");
			}
		}));
		// Seeded ClassID 3 must show as 周计划, ManHour 24 as "24", and Members "1" as a single name.
		assertEquals("周计划", text(write.getWindow().getDecorView(), R.id.spinner_workstype));
		assertEquals("24", text(write.getWindow().getDecorView(), R.id.work_days));
		assertEquals("张伟", text(write.getWindow().getDecorView(), R.id.work_pepor));
		name.setText("走访企业调研（第二轮）");
		((EditText) write.findViewById(R.id.work_days)).setText("30");
		write.findViewById(R.id.btn_work_submit).performClick();
		assertTrue(Screens.await(finished(write)));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		JSONObject plan = findRow("work_plans", "ID", 901);
		assertEquals("走访企业调研（第二轮）", plan.getString("Title"));
		assertEquals("30", plan.getString("ManHour"));
		// ClassID stays 3 because the type was not touched, so the edit must keep fields the test
		// left alone.
		assertEquals(3, plan.getInt("ClassID"));

		plans = openPlans(Screens.login());
		item(plans, R.id.minework_listview, "走访企业调研（第二轮）").performClick();
		item(plans, R.id.minework_listview, "走访企业调研（第二轮）").findViewById(R.id.btn_plan_delete).performClick();
		// The delete completes after the click, so its toast is awaited before the table is
		// checked for the row.
		assertTrue(Screens.await(Screens.toast("删除成功")));
		assertNull(findRow("work_plans", "ID", 901));
	}

	@Test
	public void anEditedPlanWithEveryoneUnpickedIsRefused() throws Exception {
		// Edits seeded plan ID 1, whose Members "1,2" show as two names once the form has loaded.
		Activity write = editForm("政府办公室年度重点工作计划");
		assertTrue(Screens.await(Screens.shows(write, R.id.work_pepor, "张伟,李娜")));
		Dialog people = peoplePicker(write);
		// Saves the picker without ticking anything. The submit that follows must be refused,
		// leaving the form open and Members still "1,2".
		people.findViewById(R.id.layout_choseperson_save).performClick();
		write.findViewById(R.id.btn_work_submit).performClick();
		// A fixed settle is used instead of await on finished, because the form is expected to
		// stay open.
		Screens.settle(300);
		assertEquals("执行人不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(write.isFinishing());
		assertEquals("1,2", findRow("work_plans", "ID", 1).getString("Members"));
	}

	@Test
	public void anEndBeforeTheStartIsRefused() throws Exception {
		Activity plans = openPlans(Screens.login());
		plans.findViewById(R.id.layout_work).performClick();
		Activity write = Screens.next(plans);
		// from 3 and to 2 give a start of 1 March and an end of 28 February 2027, so the end is
		// earlier and the form must refuse to save.
		fillPlan(write, "倒序日期的计划", 3, 2);
		write.findViewById(R.id.btn_work_submit).performClick();
		Screens.settle(300);
		assertEquals("结束时间要大于开始时间", ShadowToast.getTextOfLatestToast());
		assertFalse(write.isFinishing());
		assertNull(findRow("work_plans", "Title", "倒序日期的计划"));
	}

	@Test
	public void anEditOfAPlanDeletedMeanwhileFailsAndTheFormStays() throws Exception {
		// Holds the table itself, so the seeded row can be removed after the form has loaded it.
		JSONArray table = Screens.server().table("work_plans");
		table.put(new JSONObject().put("ID", 902).put("UserID", 1).put("Title", "临时计划").put("ClassID", 3)
				.put("StartDate", "2027-05-01 09:00").put("EndDate", "2027-05-02 17:00").put("PlanContents", "临时")
				.put("ManHour", "8").put("IsDisassemble", "0").put("Members", "1").put("Guide", ""));
		Activity write = editForm("临时计划");
		assertTrue(Screens.await(Screens.shows(write, R.id.work_name, "临时计划")));
		// Removes plan 902 while its edit form is open. Counting down from the end keeps the
		// remaining indexes valid after each removal.
		for (int i = table.length() - 1; i >= 0; i--)
			if (table.getJSONObject(i).getInt("ID") == 902)
				table.remove(i);
		write.findViewById(R.id.btn_work_submit).performClick();
		// With the row gone, the save must fail with 修改失败 and leave the form open.
		assertTrue(Screens.await(Screens.toast("修改失败")));
		assertFalse(write.isFinishing());
	}

	@Test
	public void aLogIsAddedToAPlanThenReadEditedAndDeleted() throws Exception {
		Activity plans = openPlans(Screens.login());
		item(plans, R.id.minework_listview, "政府办公室年度重点工作计划").performClick();
		item(plans, R.id.minework_listview, "政府办公室年度重点工作计划").findViewById(R.id.btn_plan_details).performClick();
		final Activity details = Screens.next(plans);
		assertTrue(details instanceof MainWorkDetailsActivity);
		// Waiting for the existing log row shows that the plan's logs have loaded before a new one
		// is added.
		item(details, R.id.list_mainwork_item, "第一季度推进情况");

		details.findViewById(R.id.layout_work).performClick();
		final Activity add = Screens.next(details);
		assertTrue(add instanceof LogedAddActivity);
		((EditText) add.findViewById(R.id.edt_log_title)).setText("第三季度推进情况");
		add.findViewById(R.id.edt_log_datetime).performClick();
		Dialog date = ShadowDialog.getLatestDialog();
		((DatePicker) date.findViewById(R.id.dialog_annual_time)).updateDate(2026, 8, 30);
		date.findViewById(R.id.btn_annualsubmit).performClick();
		((EditText) add.findViewById(R.id.edt_log_content)).setText("三季度完成八项重点工作。");
		add.findViewById(R.id.btn_loged_submit).performClick();
		assertTrue(Screens.await(finished(add)));
		JSONObject log = findRow("plan_logs", "Title", "第三季度推进情况");
		// ParentID 1 ties the new log to plan ID 1, the plan whose details were opened.
		assertEquals(1, log.getInt("ParentID"));
		assertEquals("2026-09-30", log.getString("PostTime"));
		assertEquals("张伟", log.getString("UserName"));

		// back on the plan, the log is listed; it opens, is edited and is deleted from its dialog
		new Instrumentation().callActivityOnResume(details);
		// Each clickLog call taps the row and then one action of the dialog it opens: here the
		// details action, then edit, then delete.
		clickLog(details, "第三季度推进情况", R.id.layout_handle_details);
		Activity read = Screens.next(details);
		assertTrue(read instanceof PlaningLogDetailsActivity);
		assertTrue(Screens.texts(read).contains("三季度完成八项重点工作。"));
		assertTrue(Screens.texts(read).contains("2026-09-30"));

		clickLog(details, "第三季度推进情况", R.id.layout_handle_edit);
		Activity edit = Screens.next(details);
		assertEquals("第三季度推进情况", text(edit.getWindow().getDecorView(), R.id.edt_log_title));
		((EditText) edit.findViewById(R.id.edt_log_content)).setText("三季度完成九项重点工作。");
		edit.findViewById(R.id.btn_loged_submit).performClick();
		assertTrue(Screens.await(finished(edit)));
		assertEquals("三季度完成九项重点工作。", findRow("plan_logs", "Title", "第三季度推进情况").getString("Remark"));

		// Resumed again after the edit screen finishes, before the row is tapped a third time.
		new Instrumentation().callActivityOnResume(details);
		clickLog(details, "第三季度推进情况", R.id.layout_handle_delete);
		// No toast is checked for deletion, so the table itself is polled until the row is gone.
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return findRow("plan_logs", "Title", "第三季度推进情况") == null;
			}
		}));
	}

	@Test
	public void aLogWithoutTitleIsRefused() throws Exception {
		Activity plans = openPlans(Screens.login());
		item(plans, R.id.minework_listview, "政府办公室年度重点工作计划").performClick();
		item(plans, R.id.minework_listview, "政府办公室年度重点工作计划").findViewById(R.id.btn_plan_details).performClick();
		Activity details = Screens.next(plans);
		details.findViewById(R.id.layout_work).performClick();
		Activity add = Screens.next(details);
		((EditText) add.findViewById(R.id.edt_log_content)).setText("没有标题的日志");
		add.findViewById(R.id.btn_loged_submit).performClick();
		// Read straight after the click with no settle or await, so the click must show the
		// refusal at once. The form stays open and nothing is stored.
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		assertNull(findRow("plan_logs", "Remark", "没有标题的日志"));
	}

	@Test
	public void theDepartmentHeadInstructsAPlanOfTheDepartment() throws Exception {
		Activity plans = openPlans(Screens.login());
		// tab waits until the pager has scrolled to the department page before its list is
		// searched.
		tab(plans, R.id.rbt_departwork);
		View item = item(plans, R.id.departwork_listview, "公文归档整理");
		assertEquals("政府办公室", text(item, R.id.txtItemDepart));
		// open goes through the list's item click, the same path a tap takes.
		final Activity instruct = open(plans, R.id.departwork_listview, item);
		assertTrue(instruct instanceof WorkInstructionActivity);
		EditText guide = (EditText) instruct.findViewById(R.id.work_instruction);
		// For this login the instruction box is editable and the submit button is visible. The
		// next test checks the opposite for another account.
		assertTrue(guide.isEnabled());
		assertEquals(View.VISIBLE, instruct.findViewById(R.id.btn_instruct_submit).getVisibility());
		guide.setText("月底前完成，注意保密文件单独归档。");
		instruct.findViewById(R.id.btn_instruct_submit).performClick();
		assertTrue(Screens.await(finished(instruct)));
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		// The instruction text is stored in the Guide field of plan ID 2.
		assertEquals("月底前完成，注意保密文件单独归档。", findRow("work_plans", "ID", 2).getString("Guide"));
	}

	@Test
	public void aStaffMemberWithoutTheRightOnlyReadsTheInstruction() throws Exception {
		// A different account, for which the same instruction screen must be read-only and its
		// submit button gone.
		Activity plans = openPlans(Screens.login("lina", "123456"));
		tab(plans, R.id.rbt_departwork);
		Activity instruct = open(plans, R.id.departwork_listview, item(plans, R.id.departwork_listview, "政府办公室年度重点工作计划"));
		assertFalse(instruct.findViewById(R.id.work_instruction).isEnabled());
		assertEquals(View.GONE, instruct.findViewById(R.id.btn_instruct_submit).getVisibility());
	}

	@Test
	public void everyonesPlansOpenTheirDetails() throws Exception {
		// Another account opens everyone's plans. The row and its details must match the seeded
		// values of plan ID 1.
		Activity plans = openPlans(Screens.login("wangqiang", "123456"));
		tab(plans, R.id.rbt_allwork);
		View item = item(plans, R.id.everywork_listview, "政府办公室年度重点工作计划");
		assertEquals("张伟", text(item, R.id.txtItemType));
		Activity details = open(plans, R.id.everywork_listview, item);
		assertTrue(details instanceof AllWorkDetailActivity);
		View root = details.getWindow().getDecorView();
		assertEquals("年度计划", text(root, R.id.tv_plan_type));
		assertEquals("张伟,李娜", text(root, R.id.tv_plan_person));
		assertEquals("2026-01-05 09:00", text(root, R.id.tv_plan_starttime));
		assertEquals("梳理年度重点工作，按季度推进并督办落实。", text(root, R.id.tv_plan_content));
	}

	/** Desk tile 1, the work plans. */
	/** Logs in, opens my plans and taps the edit button of the plan with this title. */
	private static Activity editForm(String title) {
		// Clicking the row first and then finding it again before tapping its button is the same
		// sequence the tests use for every row button.
		Activity plans = openPlans(Screens.login());
		item(plans, R.id.minework_listview, title).performClick();
		item(plans, R.id.minework_listview, title).findViewById(R.id.btn_plan_edit).performClick();
		return Screens.next(plans);
	}

	private static Activity openPlans(Activity desk) {
		// Desk tile 1 must open WorkArrangeMentActivity. The check fails early if the tile
		// numbering changes.
		Activity plans = Screens.tile(desk, 1);
		assertTrue(plans instanceof WorkArrangeMentActivity);
		return plans;
	}

	/** Fills the form: 月度计划, from the 1st of a month of 2027 to the 28th of another at 9:00, 李娜, 16 hours. */
	private static void fillPlan(Activity write, String title, int from, int to) {
		// The plan type is picked in PlanTypeDialog, whose list fills after the dialog opens, so
		// its rows are awaited before they are scanned.
		write.findViewById(R.id.layout_plantype).performClick();
		final ListView types = (ListView) shown(PlanTypeDialog.class).findViewById(R.id.plantype_listview);
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return types.getAdapter() != null && types.getChildCount() > 0;
			}
		}));
		// Clicks each laid-out row whose text is 月度计划, passing its index as both position and id.
		for (int i = 0; i < types.getChildCount(); i++)
			if (text(types.getChildAt(i), R.id.spinner_titlecontent).equals("月度计划"))
				types.performItemClick(types.getChildAt(i), i, i);
		((EditText) write.findViewById(R.id.work_name)).setText(title);
		((EditText) write.findViewById(R.id.work_content)).setText("按时完成");
		// pick takes a 1-based month, so from and to are month numbers: 2 means February.
		pick(write, R.id.work_starttime, 2027, from, 1);
		pick(write, R.id.work_endtime, 2027, to, 28);
		((EditText) write.findViewById(R.id.work_days)).setText("16");
		Dialog people = peoplePicker(write);
		ViewGroup boxes = (ViewGroup) people.findViewById(R.id.relative_chkchose);
		// Ticks only the box whose label matches the single name expected in the people field
		// below. Other boxes keep their state.
		for (int i = 0; i < boxes.getChildCount(); i++)
			if (((CheckBox) boxes.getChildAt(i)).getText().toString().equals("李娜"))
				((CheckBox) boxes.getChildAt(i)).setChecked(true);
		people.findViewById(R.id.layout_choseperson_save).performClick();
		assertEquals("李娜", text(write.getWindow().getDecorView(), R.id.work_pepor));
	}

	/** Taps the form's people field and returns the picker once its check boxes show. */
	private static Dialog peoplePicker(Activity write) {
		// The picker's check boxes are added after it opens, so the method waits until their
		// container has children. Callers can then tick boxes and save.
		write.findViewById(R.id.work_pepor).performClick();
		Dialog people = shown(ChosePersonDialog.class);
		final ViewGroup boxes = (ViewGroup) people.findViewById(R.id.relative_chkchose);
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return boxes.getChildCount() > 0;
			}
		}));
		return people;
	}

	/** Taps a tab and lets the pager scroll to its page, as each frame drawn on a device does. */
	private static void tab(Activity plans, int radio) {
		// The click sets the pager's item, but the scroll runs in steps. computeScroll advances it
		// on every poll until scrollX equals the item index times the page width, so item 1 on a
		// 480-pixel pager stops at 480.
		plans.findViewById(radio).performClick();
		final ViewPager pager = (ViewPager) plans.findViewById(R.id.work_viewpager);
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				pager.computeScroll();
				return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
			}
		}));
		// One more step after the target is reached, so the scroller finishes its last step.
		pager.computeScroll();
	}

	/** The dialog of that type shown last. */
	private static Dialog shown(Class<? extends Dialog> type) {
		// Scans the shown dialogs newest first, so when several of one type were opened the latest
		// wins. If none is of the type, an AssertionError names it.
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--)
			if (type.isInstance(dialogs.get(i)))
				return dialogs.get(i);
		throw new AssertionError("no " + type.getSimpleName());
	}

	private static void pick(Activity write, int field, int year, int month, int day) {
		write.findViewById(field).performClick();
		// The dialog is taken as the latest one, so the field click must open it at once. month -
		// 1 turns the 1-based month into DatePicker's zero-based one, and the time is always set
		// to 9:00.
		Dialog d = ShadowDialog.getLatestDialog();
		((DatePicker) d.findViewById(R.id.dpPicker)).updateDate(year, month - 1, day);
		((TimePicker) d.findViewById(R.id.tpPicker)).setHour(9);
		((TimePicker) d.findViewById(R.id.tpPicker)).setMinute(0);
		d.findViewById(R.id.btn_datepicker_ok).performClick();
	}

	/** Waits for the row of a list whose texts include the given one. */
	private static View item(Activity screen, int list, final String title) {
		final ListView lv = (ListView) screen.findViewById(list);
		// A one-element array lets the anonymous Callable hand back the row. If several rows
		// match, the last laid-out one wins.
		final View[] found = new View[1];
		// The title is the assert message, so a timeout names the row that never appeared.
		assertTrue(title, Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				// Only rows laid out as children are searched, so a row scrolled out of view is
				// not found.
				for (int i = 0; i < lv.getChildCount(); i++)
					if (Screens.texts(lv.getChildAt(i)).contains(title))
						found[0] = lv.getChildAt(i);
				return found[0] != null;
			}
		}));
		return found[0];
	}

	/** Clicks a row of a list as a tap does and returns the screen it opens. */
	private static Activity open(Activity screen, int list, View item) {
		ListView lv = (ListView) screen.findViewById(list);
		// getPositionForView maps the row view to its adapter position. The id passed is 0.
		lv.performItemClick(item, lv.getPositionForView(item), 0);
		return Screens.next(screen);
	}

	/** Taps a log row on the plan's screen and an action of the dialog it opens. */
	private static void clickLog(Activity details, String title, int action) {
		ListView lv = (ListView) details.findViewById(R.id.list_mainwork_item);
		View item = item(details, R.id.list_mainwork_item, title);
		lv.performItemClick(item, lv.getPositionForView(item), 0);
		// The action is looked up in the latest dialog, which the row click is expected to have
		// just opened.
		ShadowDialog.getLatestDialog().findViewById(action).performClick();
	}
}
