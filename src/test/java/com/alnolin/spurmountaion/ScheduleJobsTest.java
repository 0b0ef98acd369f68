/*
 * Tests the schedule tile of the desk: agenda tabs, writing, editing and deleting entries,
 * collaborative tasks, and department guidance. Each test logs an account in through Screens.login
 * and opens tile 4. Tests put rows straight into the schedule_items and coop_tasks tables of
 * Screens.server(), drive the screens, and read the rows back with findRow to check what the app
 * wrote. Every title a test writes carries its tag, so it finds its own rows among those that
 * other tests left behind. The helpers find views by their visible text, wait for asynchronous
 * loads with Screens.await, and answer the date-time dialog by setting its pickers and pressing
 * OK.
 */
package com.alnolin.spurmountaion;

import static com.alnolin.spurmountaion.Screens.awaitFinish;
import static com.alnolin.spurmountaion.Screens.findRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alnolin.spurmountaion.activitys.CalendarListActivity;
import com.alnolin.spurmountaion.activitys.JobScheduleListActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.activitys.ScheduleEditActivity;
import com.alnolin.spurmountaion.activitys.SynergyDetailsActivity;
import com.alnolin.spurmountaion.activitys.SynergyEditActivity;
import com.alnolin.spurmountaion.activitys.WriteJobScheduleActivity;
import com.alnolin.spurmountaion.activitys.WriteJobScheduleDetailsActivity;
import com.alnolin.spurmountaion.dialog.ChosePersonDialog;

/** Agenda, schedule entries, collaborative tasks, department schedules (desk tile 4). */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest {

	/** Marks what a test writes, so that it finds its own rows in the shared stand-in. */
	private static int nonce = 0;
	/**
	 * JUnit makes a new instance for each test, so each test gets its own tag, such as T41234-3;
	 * the counter keeps two tags apart even when the time part repeats.
	 */
	private final String tag = "T" + System.nanoTime() % 100000 + "-" + (++nonce);

	@Before
	public void setUp() throws Exception {
		// Called before any screen opens; the tests fetch the tables again where they need them.
		Screens.server();
	}

	@Test
	public void agendaListsTodayWeekAndMonthAndOpensAnEntry() throws Exception {
		LocalDate today = LocalDate.now();
		// A day in this week other than today: the next day on a Monday, otherwise the previous
		// day, which on a Sunday is Saturday and still in the same Monday-to-Sunday week.
		LocalDate inWeek = today.getDayOfWeek() == DayOfWeek.MONDAY ? today.plusDays(1) : today.minusDays(1);
		// with(DayOfWeek.MONDAY) moves to the Monday of the ISO week, which runs Monday through
		// Sunday.
		LocalDate monday = today.with(DayOfWeek.MONDAY);
		// Starts at the first of the month and steps past any day inside this week; for example,
		// today Wednesday the 3rd, with the week running Monday the 1st to Sunday the 7th, gives
		// the 8th.
		LocalDate inMonth = today.withDayOfMonth(1);
		while (!inMonth.isBefore(monday) && !inMonth.isAfter(monday.plusDays(6)))
			inMonth = inMonth.plusDays(1);
		// User 1 is the account zhangwei logs in as, which the UserID check in the write test also
		// relies on.
		entry(1, "今日" + tag, today + " 09:00", today + " 10:00");
		entry(1, "本周" + tag, inWeek + " 09:00", inWeek + " 10:00");
		entry(1, "本月" + tag, inMonth + " 09:00", inMonth + " 10:00");
		// An entry from a year ago must stay hidden even on the month tab.
		entry(1, "去年" + tag, today.minusYears(1) + " 09:00", today.minusYears(1) + " 10:00");
		Activity schedule = openSchedule("zhangwei");

		// The today tab is the default, so only the today entry may show at first.
		awaitShown(schedule, "今日" + tag);
		// shown checks visibility on screen, so entries on pages the pager is not showing count as
		// absent.
		assertNull(shown(schedule, "本周" + tag));
		assertNull(shown(schedule, "本月" + tag));
		tab(schedule, R.id.rbt_job_week);
		awaitShown(schedule, "本周" + tag);
		assertNotNull(shown(schedule, "今日" + tag));
		assertNull(shown(schedule, "本月" + tag));
		tab(schedule, R.id.rbt_job_month);
		awaitShown(schedule, "本月" + tag);
		assertNotNull(shown(schedule, "今日" + tag));
		assertNull(shown(schedule, "去年" + tag));

		// The tab goes back to today so the row tapped next is on the visible page.
		tab(schedule, R.id.rbt_job_today);
		View details = rowButton(schedule, "今日" + tag, R.id.btn_Item_details);
		details.performClick();
		final Activity entry = Screens.next(schedule);
		assertTrue(entry instanceof WriteJobScheduleDetailsActivity);
		awaitShown(entry, "备注" + tag);
		// Status 0 and the end time are expected to show as texts on the entry screen.
		assertTrue(Screens.texts(entry).contains("未完成"));
		assertTrue(Screens.texts(entry).contains(today + " 10:00"));
	}

	@Test
	public void writtenEntryShowsInTodayAndInTheList() throws Exception {
		Activity schedule = openSchedule("zhangwei");
		// On the default tab this layout opens the calendar.
		schedule.findViewById(R.id.layout_work).performClick();
		Activity calendar = Screens.next(schedule);
		assertTrue(calendar instanceof CalendarListActivity);
		GridView days = (GridView) calendar.findViewById(R.id.gv_calendar);
		int today = LocalDate.now().getDayOfMonth();
		// Blank cells come before day 1: getValue runs from 1 for Monday to 7 for Sunday, so % 7
		// puts Sunday in column 0; for example, a month starting on a Wednesday (3), with today
		// the 10th, gives position 3 + 10 - 1 = 12.
		int blank = LocalDate.now().withDayOfMonth(1).getDayOfWeek().getValue() % 7;
		// The item click is made with a null view, so only the position tells the grid which day
		// was chosen.
		days.performItemClick(null, blank + today - 1, 0);
		final Activity write = Screens.next(calendar);
		assertTrue(write instanceof WriteJobScheduleActivity);
		// The write screen must arrive with the tapped day already filled in.
		assertEquals(LocalDate.now().toString(), ((TextView) write.findViewById(R.id.edt_job_datetime)).getText().toString());

		((EditText) write.findViewById(R.id.job_title)).setText("新日程" + tag);
		// The types load asynchronously; setting the spinner selection before they arrive would
		// pick from the wrong list.
		awaitTypes(write);
		((Spinner) write.findViewById(R.id.spinner_workstype)).setSelection(1);
		// The pause lets the spinner's selection listener run before the end time is picked.
		Screens.settle(100);
		write.findViewById(R.id.edt_job_endtime).performClick();
		// 23:59 today keeps the end after any start time the screen fills in.
		pickTime(LocalDate.now(), 23, 59);
		write.findViewById(R.id.job_rb_1).performClick();
		write.findViewById(R.id.btn_job_submit).performClick();
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return write.isFinishing();
			}
		}));
		JSONObject row = findRow("schedule_items", "Title", "新日程" + tag);
		assertEquals(1, row.getInt("UserID"));
		// Spinner position 1 is expected to carry type value 8.
		assertEquals(8, row.getInt("ClassID"));
		assertEquals(2, row.getInt("Status"));
		assertEquals(LocalDate.now() + " 23:59", row.getString("EndTime"));

		// The schedule is opened again so the list loads with the new row.
		schedule = openSchedule("zhangwei");
		awaitShown(schedule, "新日程" + tag);
		tab(schedule, R.id.rbt_job_schedule);
		awaitShown(schedule, "新日程" + tag);
	}

	@Test
	public void anEntryIsEditedAndDeletedFromTheList() throws Exception {
		// An entry two days ahead appears on the schedule tab of lina, user 2.
		String end = LocalDate.now().plusDays(2) + " 18:00";
		int id = entry(2, "待改" + tag, LocalDate.now().plusDays(2) + " 09:00", end);
		Activity schedule = tapInList("lina", "待改" + tag, R.id.btn_scheduld_edit);
		final Activity edit = Screens.next(schedule);
		assertTrue(edit instanceof WriteJobScheduleActivity);
		// The editor must be filled from the stored row before anything is changed.
		assertEquals(end, ((TextView) edit.findViewById(R.id.edt_job_endtime)).getText().toString());
		((EditText) edit.findViewById(R.id.job_title)).setText("已改" + tag);
		edit.findViewById(R.id.job_rb_3).performClick();
		edit.findViewById(R.id.btn_job_submit).performClick();
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return edit.isFinishing();
			}
		}));
		JSONObject row = findRow("schedule_items", "ID", String.valueOf(id));
		assertEquals("已改" + tag, row.getString("Title"));
		// The job_rb_3 button is expected to store Status 1.
		assertEquals(1, row.getInt("Status"));

		tapInList("lina", "已改" + tag, R.id.btn_scheduld_delete);
		// The delete request is asynchronous, so the test polls until the row is gone.
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return findRow("schedule_items", "ID", String.valueOf(id)) == null;
			}
		}));
	}

	@Test
	public void anEditedEntryKeepsItsTypeWhereverTheListHasIt() throws Exception {
		JSONArray types = Screens.server().table("schedule_types");
		// A type with value 10 is added at the end of the list, where the editor would have to
		// find it by its value.
		types.put(new JSONObject().put("Value", 10).put("Text", "学习培训"));
		try {
			int id = entry(2, "类别" + tag, LocalDate.now().plusDays(2) + " 09:00", LocalDate.now().plusDays(2) + " 18:00");
			// The live row is changed after entry stores it, so the editor loads type 10.
			findRow("schedule_items", "ID", String.valueOf(id)).put("ClassID", 10);
			final Activity edit = Screens.next(tapInList("lina", "类别" + tag, R.id.btn_scheduld_edit));
			awaitTypes(edit);
			((EditText) edit.findViewById(R.id.job_title)).setText("类别改" + tag);
			edit.findViewById(R.id.btn_job_submit).performClick();
			awaitFinish(edit);
			// Saving without touching the spinner must keep the stored type.
			assertEquals(10, findRow("schedule_items", "ID", String.valueOf(id)).getInt("ClassID"));
		} finally {
			// The added type is removed again, so other tests see the original list of types.
			types.remove(types.length() - 1);
		}
	}

	@Test
	public void anEditedEntryEndingBeforeItsStartIsRefused() throws Exception {
		String end = LocalDate.now().plusDays(2) + " 18:00";
		int id = entry(2, "倒序" + tag, LocalDate.now().plusDays(2) + " 09:00", end);
		Activity edit = Screens.next(tapInList("lina", "倒序" + tag, R.id.btn_scheduld_edit));
		awaitTypes(edit);
		edit.findViewById(R.id.edt_job_endtime).performClick();
		// An end on the day before the start day must be refused.
		pickTime(LocalDate.now().plusDays(1), 18, 0);
		edit.findViewById(R.id.btn_job_submit).performClick();
		// The check is made on the device, so the toast is there at once, without a wait.
		assertEquals("结束时间要大于开始时间", ShadowToast.getTextOfLatestToast());
		// The pause gives a save request time to happen if one was wrongly sent, before the row
		// and the screen are checked.
		Screens.settle(300);
		assertFalse(edit.isFinishing());
		assertEquals(end, findRow("schedule_items", "ID", String.valueOf(id)).getString("EndTime"));
	}

	@Test
	public void anEntryWithoutATypeIsRefused() throws Exception {
		// After the types load no type is chosen, so the type check is the one that fires.
		Activity schedule = openSchedule("zhangwei");
		schedule.findViewById(R.id.layout_work).performClick();
		Activity calendar = Screens.next(schedule);
		((GridView) calendar.findViewById(R.id.gv_calendar)).performItemClick(null, 20, 0);
		Activity write = Screens.next(calendar);
		((EditText) write.findViewById(R.id.job_title)).setText("无类别" + tag);
		awaitTypes(write);
		// The title is filled in, so any refusal comes from the missing type.
		write.findViewById(R.id.btn_job_submit).performClick();
		assertEquals("请选择类别", ShadowToast.getTextOfLatestToast());
		// No row may have been written for the refused entry.
		assertNull(findRow("schedule_items", "Title", "无类别" + tag));
	}

	@Test
	public void listsPageOnPastTheFirstPage() throws Exception {
		// Twelve entries for user 4 are more than the ten rows of the first page.
		for (int i = 1; i <= 12; i++)
			entry(4, "分页" + i + tag, "2016-05-01 09:00", "2016-05-01 10:00");
		Activity schedule = openSchedule("liuyang");
		tab(schedule, R.id.rbt_job_schedule);
		awaitShown(schedule, "分页12" + tag);
		final ListView list = (ListView) rowOf(shown(schedule, "分页12" + tag)).getParent();
		// The adapter holds two items besides the rows; for example, a first page of 10 rows gives
		// a count of 12.
		assertEquals(10, list.getAdapter().getCount() - 2);
		// The last adapter item is built with getView and clicked, acting as the control that
		// loads the next page.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() - 2 >= 12;
			}
		}));
	}

	@Test
	public void aTaskWithAColleagueShowsInTheColleaguesListAndOpens() throws Exception {
		Activity schedule = openSchedule("zhangwei");
		tab(schedule, R.id.rbt_job_synergy);
		// The pause lets the synergy tab take over the layout_work tap.
		Screens.settle(300);
		schedule.findViewById(R.id.layout_work).performClick();
		final Activity edit = Screens.next(schedule);
		assertTrue(edit instanceof SynergyEditActivity);
		((EditText) edit.findViewById(R.id.sysnergy_titile)).setText("协同" + tag);
		((EditText) edit.findViewById(R.id.sysnergy_content)).setText("内容" + tag);
		edit.findViewById(R.id.sysnergy_XTpeoper).performClick();
		Dialog picker = null;
		// The last ChosePersonDialog among the shown dialogs is taken as the one this tap opened.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof ChosePersonDialog)
				picker = d;
		final Dialog people = picker;
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				// The picker gives its checkboxes view ids; id 2 matches the Members value of 2
				// asserted below.
				return people.findViewById(2) instanceof CheckBox;
			}
		}));
		((CheckBox) people.findViewById(2)).setChecked(true);
		people.findViewById(R.id.layout_choseperson_save).performClick();
		// Saving the picker writes the chosen name back into the field.
		assertEquals("李娜", ((TextView) edit.findViewById(R.id.sysnergy_XTpeoper)).getText().toString());
		edit.findViewById(R.id.sysnergy_fristdate).performClick();
		pickTime(LocalDate.now(), 9, 0);
		edit.findViewById(R.id.sysnergy_enddate).performClick();
		pickTime(LocalDate.now().plusDays(3), 18, 0);
		// a new task starts as 未完成
		assertTrue(((RadioButton) edit.findViewById(R.id.sysnergy_rb_1)).isChecked());
		// The sysnergy_rb_3 button is expected to store Style 2.
		edit.findViewById(R.id.sysnergy_rb_3).performClick();
		edit.findViewById(R.id.sysnergy_bt_save).performClick();
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return edit.isFinishing();
			}
		}));
		JSONObject task = findRow("coop_tasks", "Title", "协同" + tag);
		assertEquals("2", task.getString("Members"));
		assertEquals("2", task.getString("Style"));

		Activity colleague = openSchedule("lina");
		tab(colleague, R.id.rbt_job_synergy);
		// Task rows show their title after a fixed label, so the search uses the full text.
		awaitShown(colleague, "标题：协同" + tag);
		rowButton(colleague, "标题：协同" + tag, R.id.btn_Item_details).performClick();
		Activity details = Screens.next(colleague);
		assertTrue(details instanceof SynergyDetailsActivity);
		awaitShown(details, "内容" + tag);
		assertTrue(Screens.texts(details).contains("张伟"));
		assertTrue(Screens.texts(details).contains("李娜"));
		// The stored Style 2 is expected to show as 进行中.
		assertTrue(Screens.texts(details).contains("进行中"));
	}

	@Test
	public void aTaskIsEditedAndDeleted() throws Exception {
		JSONArray tasks = Screens.server().table("coop_tasks");
		// The new ID is one above the largest in the table, so it cannot collide with an existing
		// row.
		int id = 0;
		for (int i = 0; i < tasks.length(); i++)
			id = Math.max(id, tasks.getJSONObject(i).getInt("ID"));
		final String ID = String.valueOf(++id);
		tasks.put(new JSONObject().put("ID", id).put("UserID", 3).put("ClassID", 8).put("Title", "任务" + tag)
				.put("StartTime", "2016-05-02 09:00").put("EndTime", "2016-05-03 18:00").put("Style", "0")
				.put("Remark", "").put("Members", "").put("TaskID", 0).put("StuID", 0));
		// User 3 is the owner the row was given, and wangqiang's list is expected to show it.
		Activity schedule = openSchedule("wangqiang");
		tab(schedule, R.id.rbt_job_synergy);
		awaitShown(schedule, "标题：任务" + tag);
		rowButton(schedule, "标题：任务" + tag, R.id.btn_Item_edit).performClick();
		final Activity edit = Screens.next(schedule);
		// The end date loading is taken as the sign that the editor finished filling from the row.
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) edit.findViewById(R.id.sysnergy_enddate)).getText().toString().equals("2016-05-03 18:00");
			}
		}));
		((EditText) edit.findViewById(R.id.sysnergy_titile)).setText("任务改" + tag);
		// The sysnergy_rb_2 button is expected to store Style 1.
		edit.findViewById(R.id.sysnergy_rb_2).performClick();
		edit.findViewById(R.id.sysnergy_bt_save).performClick();
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return edit.isFinishing();
			}
		}));
		// findRow is looked up afresh, so the check reads the row the save wrote.
		assertEquals("任务改" + tag, findRow("coop_tasks", "ID", ID).getString("Title"));
		assertEquals("1", findRow("coop_tasks", "ID", ID).getString("Style"));

		schedule = openSchedule("wangqiang");
		tab(schedule, R.id.rbt_job_synergy);
		awaitShown(schedule, "标题：任务改" + tag);
		rowButton(schedule, "标题：任务改" + tag, R.id.btn_Item_delete).performClick();
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return findRow("coop_tasks", "ID", ID) == null;
			}
		}));
	}

	@Test
	public void aTaskWithoutAnEndTimeIsRefusedWithAMessage() throws Exception {
		Activity schedule = openSchedule("zhangwei");
		tab(schedule, R.id.rbt_job_synergy);
		Screens.settle(300);
		schedule.findViewById(R.id.layout_work).performClick();
		Activity edit = Screens.next(schedule);
		((EditText) edit.findViewById(R.id.sysnergy_titile)).setText("无结束" + tag);
		edit.findViewById(R.id.sysnergy_fristdate).performClick();
		pickTime(LocalDate.now(), 9, 0);
		// A start is set but no end, so the end-time check is the one that fires.
		edit.findViewById(R.id.sysnergy_bt_save).performClick();
		assertEquals("结束时间不能为空", ShadowToast.getTextOfLatestToast());
		// The pause gives a save request time to happen if one was wrongly sent.
		Screens.settle(300);
		assertNull(findRow("coop_tasks", "Title", "无结束" + tag));
	}

	@Test
	public void aHeadRecordsGuidanceOnAColleaguesSchedule() throws Exception {
		// An entry of user 2 must appear in zhangwei's department tab.
		int id = entry(2, "科室" + tag, "2016-05-09 09:00", "2016-05-09 10:00");
		Activity schedule = openSchedule("zhangwei");
		tab(schedule, R.id.rbt_job_depart);
		awaitShown(schedule, "科室" + tag);
		// The department name is expected among the shown texts.
		assertTrue(Screens.texts(schedule).contains("政府办公室"));
		// The item click goes through the list's item click, the same path a user's tap on the row
		// takes.
		clickItem(schedule, "科室" + tag);
		Activity guide = Screens.next(schedule);
		assertTrue(guide instanceof ScheduleEditActivity);
		((EditText) guide.findViewById(R.id.depart_schedule)).setText("请提前准备材料" + tag);
		guide.findViewById(R.id.btn_schedule_submit).performClick();
		final Activity g = guide;
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return g.isFinishing();
			}
		}));
		// The guidance is stored in the entry's Guide field.
		assertEquals("请提前准备材料" + tag, findRow("schedule_items", "ID", String.valueOf(id)).getString("Guide"));
	}

	@Test
	public void guidanceOnAnEntryDeletedMeanwhileFailsAndStaysOpen() throws Exception {
		int id = entry(2, "已删" + tag, "2016-05-09 09:00", "2016-05-09 10:00");
		Activity schedule = openSchedule("zhangwei");
		tab(schedule, R.id.rbt_job_depart);
		awaitShown(schedule, "已删" + tag);
		clickItem(schedule, "已删" + tag);
		Activity guide = Screens.next(schedule);
		JSONArray items = Screens.server().table("schedule_items");
		// The entry is removed after the guidance screen opened, so the save finds no row to
		// update.
		items.remove(indexOf(items, id));
		((EditText) guide.findViewById(R.id.depart_schedule)).setText("意见" + tag);
		guide.findViewById(R.id.btn_schedule_submit).performClick();
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return "保存失败".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		// A failed save keeps the screen open, so the guidance is not lost.
		assertFalse(guide.isFinishing());
	}

	@Test
	public void withoutTheRightGuidanceIsRefused() throws Exception {
		// An entry of user 1 is what lina opens in the department tab.
		entry(1, "科长" + tag, "2016-05-09 09:00", "2016-05-09 10:00");
		Activity schedule = openSchedule("lina");
		tab(schedule, R.id.rbt_job_depart);
		awaitShown(schedule, "科长" + tag);
		clickItem(schedule, "科长" + tag);
		// The rights check refuses at once, before any screen opens.
		assertEquals("您没有工作指导权限", ShadowToast.getTextOfLatestToast());
		assertNull(Screens.next(schedule));
	}

	// ---- helpers ----

	/** Taps a tab of the bottom bar and lets the pager scroll to its page, drawing frames as a screen does. */
	private static void tab(Activity schedule, int radio) {
		// The tap starts the pager scroll, which advances only as frames are drawn.
		schedule.findViewById(radio).performClick();
		final View decor = schedule.getWindow().getDecorView();
		final ViewPager pager = (ViewPager) schedule.findViewById(R.id.jobschedule_viewpager);
		// A 1x1 canvas is enough to draw the decor view, and each draw moves the pager's scroll
		// forward.
		final Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				decor.draw(frame);
				// Settled when the scroll offset equals the page index times the width; for
				// example, page 2 at width 480 with scrollX 960.
				return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
			}
		}));
		// The short pause lets the new page's load begin before the caller checks it.
		Screens.settle(50);
	}

	/** Logs the account in and opens desk tile 4. */
	private static Activity openSchedule(String account) {
		// Every test account logs in with this same password.
		Activity schedule = Screens.tile(Screens.login(account, "123456"), 4);
		assertTrue(schedule instanceof JobScheduleListActivity);
		return schedule;
	}

	/** Opens the account's schedule list and taps the button of the entry with this title. */
	private static Activity tapInList(String account, String title, int button) {
		Activity schedule = openSchedule(account);
		// Only the schedule tab holds the edit and delete buttons used through this helper.
		tab(schedule, R.id.rbt_job_schedule);
		awaitShown(schedule, title);
		rowButton(schedule, title, button).performClick();
		return schedule;
	}

	/** Stores a schedule entry of the staff member as the app would, returning its ID. */
	private static int entry(int user, String title, String start, String end) throws Exception {
		JSONArray items = Screens.server().table("schedule_items");
		// The new ID is one above the largest in the table, so a test can find its row by ID
		// later.
		int id = 0;
		for (int i = 0; i < items.length(); i++)
			id = Math.max(id, items.getJSONObject(i).getInt("ID"));
		id++;
		// The remark is 备注 plus the title without its first two characters; for example, 今日T123-1
		// gives 备注T123-1, which the agenda test waits for.
		items.put(new JSONObject().put("ID", id).put("UserID", user).put("Title", title).put("ClassID", 8)
				.put("StartTime", start).put("EndTime", end).put("Status", 0).put("Remark", "备注" + title.substring(2)).put("Guide", ""));
		return id;
	}

	private static int indexOf(JSONArray rows, int id) throws Exception {
		// Returns -1 when no row has the ID.
		for (int i = 0; i < rows.length(); i++)
			if (rows.getJSONObject(i).getInt("ID") == id)
				return i;
		return -1;
	}

	/** The visible TextView showing exactly this text, or null. */
	private static TextView shown(Activity activity, String text) {
		// The search starts at the decor view, so dialogs in their own windows are not searched.
		return find(activity.getWindow().getDecorView(), text);
	}

	private static TextView find(View view, String text) {
		// An invisible view hides its whole subtree, so the search stops there.
		if (view.getVisibility() != View.VISIBLE)
			return null;
		// The text must match exactly and the view must have a visible rectangle; the search is
		// depth-first, and the first match wins.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)
				&& view.getGlobalVisibleRect(new android.graphics.Rect()))
			return (TextView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView t = find(((ViewGroup) view).getChildAt(i), text);
				if (t != null)
					return t;
			}
		return null;
	}

	private static void awaitShown(final Activity activity, final String text) {
		assertTrue("not shown: " + text, Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return shown(activity, text) != null;
			}
		}));
	}

	/** The list row showing the text. */
	private static View rowOf(View v) {
		// Climbs until the parent is a ListView, so the view must lie inside a list or the loop
		// will fail once it runs out of parents.
		while (!(v.getParent() instanceof ListView))
			v = (View) v.getParent();
		return v;
	}

	/** Taps the row showing the text, so that its buttons show, and returns its button. */
	private static View rowButton(final Activity activity, final String text, final int button) {
		// Tapping the row shows its buttons.
		rowOf(shown(activity, text)).performClick();
		// An array holds the result so the anonymous Callable can hand it out.
		final View[] found = new View[1];
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				// The text view is found again on every poll because the list may rebind its rows
				// while the buttons appear.
				TextView t = shown(activity, text);
				View b = t == null ? null : rowOf(t).findViewById(button);
				found[0] = b;
				return b != null && b.isShown();
			}
		}));
		return found[0];
	}

	/** Taps a list item the way the list's item click does. */
	private static void clickItem(Activity activity, String text) {
		View row = rowOf(shown(activity, text));
		ListView list = (ListView) row.getParent();
		// The position and id are taken from the list, as its own item click would pass them.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	private static void awaitTypes(final Activity write) {
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				// A count above two is taken as the types having loaded.
				return ((Spinner) write.findViewById(R.id.spinner_workstype)).getCount() > 2;
			}
		}));
	}

	/** Sets the open DateTimePickerDialog to the day and time and confirms it. */
	private static void pickTime(LocalDate day, int hour, int minute) {
		// The latest dialog must be the picker the caller's tap opened; DatePicker months are
		// zero-based, hence getMonthValue() minus one.
		Dialog d = ShadowDialog.getLatestDialog();
		((DatePicker) d.findViewById(R.id.dpPicker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		((TimePicker) d.findViewById(R.id.tpPicker)).setHour(hour);
		((TimePicker) d.findViewById(R.id.tpPicker)).setMinute(minute);
		// OK confirms the dialog, which writes the picked date and time into the field that opened
		// it.
		d.findViewById(R.id.btn_datepicker_ok).performClick();
	}
}
