/*
 * Robolectric tests that drive the meeting-room and meeting screens through their views, then
 * check both what the screens show and the rows kept in the server tables that setUp prepares.
 * Each test opens the meeting screen with openMeetings, which stores its ActivityController in the
 * meetings field so that back() can later pause and resume that same screen after an editor
 * closes. Rows are found by name through await, find and rows, which look only at laid-out list
 * children that carry an item-name view. click first taps a row whose button is hidden, so the
 * button shows. choose answers the person picker once the picker's checkboxes have loaded.
 */
package com.alnolin.spurmountaion;

import static com.alnolin.spurmountaion.Screens.findRow;
import static com.alnolin.spurmountaion.Screens.finished;
import static com.alnolin.spurmountaion.Screens.pickTime;
import static com.alnolin.spurmountaion.Screens.shows;
import static com.alnolin.spurmountaion.Screens.text;
import static com.alnolin.spurmountaion.Screens.toast;
import static com.alnolin.spurmountaion.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alnolin.spurmountaion.activitys.MeetingDetailsActivity;
import com.alnolin.spurmountaion.activitys.MeetingRomeDetailsActivity;
import com.alnolin.spurmountaion.activitys.MeettingManageActivity;
import com.alnolin.spurmountaion.activitys.MeettingManageEditActivity;
import com.alnolin.spurmountaion.activitys.MeettingNoticeActivity;
import com.alnolin.spurmountaion.activitys.MeettingRoomManageEditActivity;
import com.alnolin.spurmountaion.activitys.MeettingsummaryActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.dialog.ChosePersonDialog;

/** Meeting rooms, meetings with their notices and minutes (desk tile 5). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeetingJobsTest {

	/**
	 * Set by openMeetings and read by back(), so back() only works after openMeetings has run in
	 * the same test; it holds the controller of the meeting screen opened most recently.
	 */
	private ActivityController<MeettingManageActivity> meetings;

	@Before
	public void setUp() throws Exception {
		// Runs before each test so the screens have a server to answer them; the tests then read
		// and change its tables through findRow and Screens.server().table.
		Screens.server();
	}

	@Test
	public void roomIsAddedWithItsManagerListedShownAndDeleted() throws Exception {
		Activity manage = openMeetings();
		// On this screen the title-bar button with this id opens the room editor, as the next two
		// lines assert.
		manage.findViewById(R.id.imgbtn_search).performClick();
		final Activity edit = Screens.next(manage);
		assertTrue(edit instanceof MeettingRoomManageEditActivity);
		type(edit, R.id.edt_room_numbers, "HY-J43");
		type(edit, R.id.edt_room_name, "J43洽谈室");
		type(edit, R.id.edt_room_count, "8");
		type(edit, R.id.edt_room_address, "市政府大楼402");
		type(edit, R.id.edt_room_phones, "0951-1234509");
		type(edit, R.id.edt_room_reason, "白板");
		edit.findViewById(R.id.bt_room_addperson).performClick();
		choose("李娜");
		assertEquals("李娜", text(edit, R.id.edt_room_manage));
		Screens.shot(edit, "meeting_room_edit");
		edit.findViewById(R.id.bt_room_save).performClick();
		assertTrue(Screens.await(finished(edit)));
		JSONObject room = findRow("meeting_rooms", "MRName", "J43洽谈室");
		assertEquals("HY-J43", room.getString("MRCode"));
		// The stored manager is the picked person's id as a string ("2"), while the editor field
		// shows the name.
		assertEquals("2", room.getString("ManagePerson"));
		assertEquals("8", room.getString("CapaceNum"));
		// 清空 forgets the chosen manager too
		manage.findViewById(R.id.imgbtn_search).performClick();
		// A second editor from the same list: a person is picked and then reset is pressed, so the
		// stored ManagePerson of "0" rather than a person id shows the pick was dropped.
		Activity cleared = Screens.next(manage);
		cleared.findViewById(R.id.bt_room_addperson).performClick();
		choose("刘洋");
		cleared.findViewById(R.id.bt_room_reset).performClick();
		type(cleared, R.id.edt_room_numbers, "HY-J43B");
		type(cleared, R.id.edt_room_name, "J43会客室");
		cleared.findViewById(R.id.bt_room_save).performClick();
		assertTrue(Screens.await(finished(cleared)));
		assertEquals("0", findRow("meeting_rooms", "MRName", "J43会客室").getString("ManagePerson"));

		// The meeting screen is brought back to the front as though the editors had closed; await
		// then polls the room list until the new room's row appears.
		back();
		View item = await(manage, R.id.meettingroom_listview, "J43洽谈室");
		// The row's second line joins the address and capacity exactly as typed: "市政府大楼402" and
		// "8".
		assertEquals("地点：市政府大楼402  容纳人数：8", text(item, R.id.txt_datetime));
		Screens.shot(manage, "meeting_rooms");
		// open taps the row's details button, tapping the row first if the button is hidden, and
		// returns the activity that starts next.
		final Activity details = open(manage, R.id.meettingroom_listview, "J43洽谈室", R.id.btn_Item_details);
		assertTrue(details instanceof MeetingRomeDetailsActivity);
		assertTrue(Screens.await(shows(details, R.id.meeting_rome_name, "J43洽谈室")));
		assertEquals("HY-J43", text(details, R.id.meeting_rome_number));
		assertEquals("0951-1234509", text(details, R.id.meeting_rome_tel));
		Screens.shot(details, "meeting_room_details");

		ShadowToast.reset(); // the saves before showed the same toast
		click(manage, R.id.meettingroom_listview, "J43洽谈室", R.id.btn_Item_delete);
		assertTrue(Screens.await(toast("操作成功")));
		// Checked only after the delete's toast, by which point the room must be gone from
		// meeting_rooms.
		assertNull(findRow("meeting_rooms", "MRName", "J43洽谈室"));
	}

	@Test
	public void secondRoomRowOpensEditsAndDeletesTheSecondRoomKeepingItsManager() throws Exception {
		Activity manage = openMeetings();
		ListView list = (ListView) manage.findViewById(R.id.meettingroom_listview);
		// rowsAtLeast counts only children with an item-name view, so the list's header and footer
		// are not counted as rooms.
		assertTrue(Screens.await(rowsAtLeast(list, 2)));
		final String second = text(rows(list)[1], R.id.txt_ItemName);
		// room is the server's own row; the later asserts read Tel and ManagePerson from this same
		// object after the save, so they pass only if the save changes this object.
		final JSONObject room = findRow("meeting_rooms", "MRName", second);
		String manager = room.getString("ManagePerson");

		Activity details = open(manage, R.id.meettingroom_listview, second, R.id.btn_Item_details);
		// The details screen gets the room's ID as an int extra; -1 is returned only when the
		// extra is missing.
		assertEquals(room.getInt("ID"), details.getIntent().getIntExtra("ID", -1));
		assertTrue(Screens.await(shows(details, R.id.meeting_rome_number, room.getString("MRCode"))));

		final Activity edit = open(manage, R.id.meettingroom_listview, second, R.id.btn_Item_edit);
		assertTrue(Screens.await(shows(edit, R.id.edt_room_name, second)));
		type(edit, R.id.edt_room_phones, "0951-7654321");
		edit.findViewById(R.id.bt_room_save).performClick();
		assertTrue(Screens.await(finished(edit)));
		assertEquals("0951-7654321", room.getString("Tel"));
		// The edit form must save the manager it loaded, since this test never touches the manager
		// field.
		assertEquals(manager, room.getString("ManagePerson"));

		click(manage, R.id.meettingroom_listview, second, R.id.btn_Item_delete);
		// The delete is confirmed by polling the table, not by a toast.
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return findRow("meeting_rooms", "MRName", second) == null;
			}
		}));
	}

	@Test
	public void meetingIsPublishedWithNoticeAndMinutesListedByStatusShownAndDeleted() throws Exception {
		Activity manage = openMeetings();
		// rbt_meetting switches the screen to meetings; its title-bar word then reads "发布" and
		// opens the meeting editor.
		manage.findViewById(R.id.rbt_meetting).performClick();
		assertTrue(Screens.await(shows(manage, R.id.txt_word, "发布")));
		manage.findViewById(R.id.txt_word).performClick();
		final Activity edit = Screens.next(manage);
		assertTrue(edit instanceof MeettingManageEditActivity);
		type(edit, R.id.edt_meeting_name, "J44协调会");
		type(edit, R.id.edt_meeting_title, "协调重点项目");
		edit.findViewById(R.id.edt_meeting_preside).performClick();
		choose("刘洋");
		edit.findViewById(R.id.edt_meeting_secretary).performClick();
		choose("李娜");
		edit.findViewById(R.id.edt_meeting_inner).performClick();
		// Both names are ticked in a single picker visit; the row stores them as ids joined by
		// commas ("1,3"), while the details screen later shows the names.
		choose("张伟", "王强");
		// under way: from yesterday to tomorrow
		edit.findViewById(R.id.meetting_fristdate).performClick();
		pickTime(-1, 9);
		edit.findViewById(R.id.meetting_enddate).performClick();
		// The end time is after now, so the meeting counts as under way; the folder checks below
		// depend on this.
		pickTime(1, 18);
		type(edit, R.id.edt_meeting_outner, "项目单位代表");
		Screens.shot(edit, "meeting_edit");
		edit.findViewById(R.id.bt_meeting_save).performClick();
		assertTrue(Screens.await(finished(edit)));
		JSONObject meeting = findRow("meetings", "MIName", "J44协调会");
		assertEquals("刘洋", meeting.getString("Chairing"));
		assertEquals("李娜", meeting.getString("Clerk"));
		assertEquals("1,3", meeting.getString("Participant"));
		// Registrant is the logged-in user's id, the same "2" that the room test stored for that
		// person's pick.
		assertEquals("2", meeting.getString("Registrant"));
		final int id = meeting.getInt("ID");

		back();
		assertTrue(Screens.await(Screens.answered()));	// the resumed page's own load (not started), else it may answer last
		manage.findViewById(R.id.rbt_meet_underway).performClick();
		await(manage, R.id.meetting_listview, "J44协调会");
		// A pause before the screenshot of the meetings list.
		Screens.settle(1000);
		Screens.shot(manage, "meetings");
		manage.findViewById(R.id.rbt_meet_nostart).performClick();
		// The not-started folder's answer is awaited before the visible names are read; the
		// meeting must not be listed there because its start is already past.
		assertTrue(Screens.await(Screens.answered()));
		assertFalse(names((ListView) manage.findViewById(R.id.meetting_listview)).contains("J44协调会"));
		// Switches back to the under-way folder so that open below can find the row.
		manage.findViewById(R.id.rbt_meet_underway).performClick();
		await(manage, R.id.meetting_listview, "J44协调会");

		final Activity notice = open(manage, R.id.meetting_listview, "J44协调会", R.id.btn_Item_notice);
		assertTrue(notice instanceof MeettingNoticeActivity);
		assertTrue(Screens.await(shows(notice, R.id.meeting_notict_name, "J44协调会")));
		type(notice, R.id.meeting_notict_title, "关于召开J44协调会的通知");
		type(notice, R.id.meeting_notict_content, "请准时参加。");
		notice.findViewById(R.id.meeting_notict_add).performClick();
		// The one picked recipient is stored as NoticeRange "1", the same id that appears first in
		// Participant.
		choose("张伟");
		Screens.shot(notice, "meeting_notice");
		notice.findViewById(R.id.bt_meeting_notict_public).performClick();
		assertTrue(Screens.await(finished(notice)));
		JSONObject stored = findRow("meeting_notices", "Title", "关于召开J44协调会的通知");
		assertEquals(id, stored.getInt("MIID"));
		assertEquals("1", stored.getString("NoticeRange"));
		// NoticeType "1,2" is stored even though no type control is touched here, so it is the
		// value the form starts with.
		assertEquals("1,2", stored.getString("NoticeType"));
		assertEquals("2", stored.getString("AddPerson"));

		final Activity summary = open(manage, R.id.meetting_listview, "J44协调会", R.id.btn_Item_summary);
		assertTrue(summary instanceof MeettingsummaryActivity);
		assertTrue(Screens.await(shows(summary, R.id.meeting_summary_name, "J44协调会")));
		type(summary, R.id.meeting_summary_title, "J44协调会纪要");
		type(summary, R.id.meeting_summary_content, "会议明确了各项目的完成时限。");
		Screens.shot(summary, "meeting_summary");
		summary.findViewById(R.id.bt_meeting_summary_public).performClick();
		assertTrue(Screens.await(finished(summary)));
		// MIID is compared as a string here but as an int for the notice above.
		assertEquals(String.valueOf(id), findRow("meeting_summaries", "MSTitle", "J44协调会纪要").getString("MIID"));

		final Activity details = open(manage, R.id.meetting_listview, "J44协调会", R.id.btn_Item_details);
		assertTrue(details instanceof MeetingDetailsActivity);
		assertTrue(Screens.await(shows(details, R.id.meeting_name, "J44协调会")));
		// "进行中" is expected because the meeting's start and end times bracket now.
		assertEquals("进行中", text(details, R.id.meeting_state));
		assertEquals("J44协调会纪要", text(details, R.id.meeting_summary_titile));
		assertEquals("张伟,王强", text(details, R.id.meeting_inpersons));
		assertEquals("李娜", text(details, R.id.meeting_summary_person));
		ListView notices = (ListView) details.findViewById(R.id.meettingdetails_listview);
		assertEquals(1, notices.getAdapter().getCount());
		// The notice row is built straight from the adapter's getView, so the check does not
		// depend on what is laid out on screen.
		assertEquals("关于召开J44协调会的通知", text(notices.getAdapter().getView(0, null, notices), R.id.meeting_notice_title));
		Screens.shot(details, "meeting_details");

		ShadowToast.reset(); // the saves before showed the same toast
		click(manage, R.id.meetting_listview, "J44协调会", R.id.btn_Item_delete);
		assertTrue(Screens.await(toast("操作成功")));
		assertNull(findRow("meetings", "MIName", "J44协调会"));
		// Deleting the meeting also deletes its notice from meeting_notices.
		assertNull(findRow("meeting_notices", "Title", "关于召开J44协调会的通知"));
	}

	@Test
	public void editingAMeetingLoadsItAndSavesItUnderItsId() throws Exception {
		Activity manage = openMeetings();
		manage.findViewById(R.id.rbt_meetting).performClick();
		manage.findViewById(R.id.rbt_meet_end).performClick();
		await(manage, R.id.meetting_listview, "城市环境整治工作会议");
		final Activity edit = open(manage, R.id.meetting_listview, "城市环境整治工作会议", R.id.btn_Item_edit);
		assertTrue(Screens.await(shows(edit, R.id.edt_meeting_name, "城市环境整治工作会议")));
		assertEquals("2016-04-10 09:00", text(edit, R.id.meetting_fristdate));
		// The editor shows the stored participants as names; after saving, the row still holds the
		// ids "1,3,4" in the same order.
		assertEquals("张伟,王强,刘洋", text(edit, R.id.edt_meeting_inner));
		type(edit, R.id.edt_meeting_explain, "各区县分管领导参加");
		edit.findViewById(R.id.bt_meeting_save).performClick();
		assertTrue(Screens.await(finished(edit)));
		JSONObject meeting = findRow("meetings", "MIName", "城市环境整治工作会议");
		// The ID is unchanged, so saving updates the existing row instead of adding a new one.
		assertEquals(2, meeting.getInt("ID"));
		assertEquals("各区县分管领导参加", meeting.getString("Des"));
		assertEquals("1,3,4", meeting.getString("Participant"));
	}

	@Test
	public void emptyRequiredFieldsAreRefusedAndNothingIsStored() throws Exception {
		Activity manage = openMeetings();
		manage.findViewById(R.id.imgbtn_search).performClick();
		Activity room = Screens.next(manage);
		// Two spaces count as empty, so the code is trimmed before it is checked.
		type(room, R.id.edt_room_numbers, "  ");
		room.findViewById(R.id.bt_room_save).performClick();
		// The latest toast is read right after the click, with no wait, so the refusal happens
		// before any server call is answered.
		assertEquals("会议室编号不能为空", ShadowToast.getTextOfLatestToast());
		type(room, R.id.edt_room_numbers, "HY-EMPTY");
		room.findViewById(R.id.bt_room_save).performClick();
		assertEquals("会议室名称不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(findRow("meeting_rooms", "MRCode", "HY-EMPTY"));

		manage.findViewById(R.id.rbt_meetting).performClick();
		assertTrue(Screens.await(shows(manage, R.id.txt_word, "发布")));
		manage.findViewById(R.id.txt_word).performClick();
		Activity meeting = Screens.next(manage);
		meeting.findViewById(R.id.bt_meeting_save).performClick();
		assertEquals("会议名称不能为空", ShadowToast.getTextOfLatestToast());
		type(meeting, R.id.edt_meeting_name, "无时间的会议");
		meeting.findViewById(R.id.bt_meeting_save).performClick();
		assertEquals("会议主题不能为空", ShadowToast.getTextOfLatestToast());
		type(meeting, R.id.edt_meeting_title, "主题");
		meeting.findViewById(R.id.bt_meeting_save).performClick();
		assertEquals("开始时间不能为空", ShadowToast.getTextOfLatestToast());
		// The editor stays open after a refused save.
		assertFalse(meeting.isFinishing());
		assertNull(findRow("meetings", "MIName", "无时间的会议"));
	}

	@Test
	public void deletingAMeetingAlreadyGoneShowsTheStandInsMessage() throws Exception {
		JSONArray all = Screens.server().table("meetings");
		// The copy is built from the first row's JSON text, so setting ID 900 and a new name
		// leaves the first row unchanged; all other fields come from it.
		all.put(new JSONObject(all.getJSONObject(0).toString()).put("ID", 900).put("MIName", "已被他人删除的会议"));
		Activity manage = openMeetings();
		manage.findViewById(R.id.rbt_meetting).performClick();
		// The copy is expected among the ended meetings, where the test waits for it.
		manage.findViewById(R.id.rbt_meet_end).performClick();
		await(manage, R.id.meetting_listview, "已被他人删除的会议");
		// The loop runs backwards so that removing an index does not skip the entry after it.
		for (int i = all.length() - 1; i >= 0; i--)
			if (all.getJSONObject(i).getInt("ID") == 900)
				all.remove(i);
		click(manage, R.id.meetting_listview, "已被他人删除的会议", R.id.btn_Item_delete);
		assertTrue(Screens.await(toast("会议不存在")));
	}

	// ---- steps ----

	/** Logs in, taps desk tile 5 and starts the meeting screen it asks for. */
	private Activity openMeetings() {
		Activity desk = Screens.login("lina", "123456");
		GridView tiles = (GridView) desk.findViewById(R.id.mobile_gridview);
		// Index 5 is the sixth tile, counted from zero among the grid's laid-out children.
		tiles.getChildAt(5).findViewById(R.id.layout_mobile).performClick();
		// The tile only asks for the screen to start; the test builds that screen from the same
		// intent, and setup() takes it through create, start and resume.
		Intent intent = shadowOf(desk).getNextStartedActivity();
		assertEquals(MeettingManageActivity.class.getName(), intent.getComponent().getClassName());
		meetings = Robolectric.buildActivity(MeettingManageActivity.class, intent).setup();
		return meetings.get();
	}

	/** The meeting screen comes back to the front, as after an editor closes. */
	private void back() {
		// Pause then resume runs the screen's onPause and onResume on the same instance without
		// recreating it.
		meetings.pause().resume();
	}

	/** Ticks the named people in the open person picker and confirms. */
	private static void choose(final String... names) {
		// A one-element array lets the anonymous Callable pass the dialog it finds back out, since
		// the locals it captures must be final.
		final Dialog[] picker = new Dialog[1];
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				// Every shown dialog is scanned, and the last one that is a showing
				// ChosePersonDialog with at least one checkbox is kept, so a picker whose people
				// have not loaded yet is skipped.
				for (Dialog d : ShadowDialog.getShownDialogs())
					if (d instanceof ChosePersonDialog && d.isShowing()
							&& ((ViewGroup) d.findViewById(R.id.relative_chkchose)).getChildCount() > 0)
						picker[0] = d;
				return picker[0] != null;
			}
		}));
		ViewGroup boxes = (ViewGroup) picker[0].findViewById(R.id.relative_chkchose);
		for (int i = 0; i < boxes.getChildCount(); i++) {
			CheckBox box = (CheckBox) boxes.getChildAt(i);
			// Boxes are only ever ticked here; a box that is already ticked stays ticked even if
			// its name is not given.
			if (Arrays.asList(names).contains(box.getText().toString()))
				box.setChecked(true);
		}
		picker[0].findViewById(R.id.layout_choseperson_save).performClick();
	}

	/** Waits until the list shows a row named so, and returns it. */
	private static View await(Activity activity, int list, final String name) {
		// The list is looked up once, but each poll searches its current rows again; the assert
		// message is the name, so a failure says which row never appeared.
		final ListView view = (ListView) activity.findViewById(list);
		final View[] found = new View[1];
		assertTrue(name, Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				found[0] = find(view, name);
				return found[0] != null;
			}
		}));
		return found[0];
	}

	/** Taps the row named so, then its button, and starts the screen that opens. */
	private static Activity open(Activity activity, int list, String name, int button) {
		click(activity, list, name, button);
		return Screens.next(activity);
	}

	private static void click(Activity activity, int list, String name, int button) {
		ListView view = (ListView) activity.findViewById(list);
		View row = await(activity, list, name);
		// When the button is hidden, tapping the row is expected to show it; after a short pause
		// the row is looked up again by name, so the button is taken from the row that now shows
		// that name.
		if (row.findViewById(button).getVisibility() != View.VISIBLE) {
			row.performClick();
			Screens.settle(100);
			row = find(view, name);
		}
		row.findViewById(button).performClick();
	}

	/**
	 * Returns the first laid-out row whose item name equals name, or null; rows scrolled off
	 * screen are not seen.
	 */
	private static View find(ListView list, String name) {
		for (View row : rows(list))
			if (name.equals(text(row, R.id.txt_ItemName)))
				return row;
		return null;
	}

	/** The list's item rows on screen (the pull-to-refresh header and footer left out). */
	private static View[] rows(ListView list) {
		// Children without an item-name view, such as the pull-to-refresh parts, are skipped.
		java.util.List<View> out = new java.util.ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i).findViewById(R.id.txt_ItemName) != null)
				out.add(list.getChildAt(i));
		return out.toArray(new View[0]);
	}

	private static java.util.List<String> names(ListView list) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		for (View row : rows(list))
			out.add(text(row, R.id.txt_ItemName));
		return out;
	}

	/**
	 * A condition for Screens.await that becomes true once at least n item rows are laid out.
	 */
	private static Callable<Boolean> rowsAtLeast(final ListView list, final int n) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return rows(list).length >= n;
			}
		};
	}
}
