/*
 * Robolectric tests for internal messages and notices that drive the screens through their views
 * and check the rows kept in the station_news and announcements tables. messages and notices log
 * in and open a list, then awaitLoaded waits until no progress dialog belonging to that activity
 * is showing. menu taps an entry in the title bar's popup, which is how each test switches folders
 * and opens editors. find, awaitRow and awaitGone search the laid-out rows by their swipe_title
 * text. count reads the wrapped adapter, so header and footer are left out of row counts.
 */
package com.alnolin.spurmountaion;

import static com.alnolin.spurmountaion.Screens.awaitFinish;
import static com.alnolin.spurmountaion.Screens.pickTime;
import static com.alnolin.spurmountaion.Screens.row;
import static com.alnolin.spurmountaion.Screens.shown;
import static com.alnolin.spurmountaion.Screens.swipeLeft;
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
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alnolin.spurmountaion.activitys.NoticeManageActivity;
import com.alnolin.spurmountaion.activitys.NoticeManageDetailsActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.activitys.RecipientActivity;
import com.alnolin.spurmountaion.activitys.SendNoticeActivity;
import com.alnolin.spurmountaion.activitys.ShortMessageActivity;
import com.alnolin.spurmountaion.activitys.ShortMessageDetailsActivity;
import com.alnolin.spurmountaion.dialog.AnnualTimeDialog;
import com.alnolin.spurmountaion.dialog.ChosePersonDialog;
import com.alnolin.spurmountaion.dialog.LoadProgressDialog;

/** Internal messages (desk tile 3), notices (NoticeManageActivity, started by intent). */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

	@Before
	public void setUp() throws Exception {
		// Runs before each test; the tests then read its tables through row and
		// Screens.server().table.
		Screens.server();
	}

	@Test
	public void aMessageSentToAColleagueIsInMySentFolderAndHerInbox() throws Exception {
		// Logs in with the given account, opens tile 3 and waits for the first load to be
		// answered.
		Activity inbox = messages("zhangwei");
		assertEquals("收件箱", text(inbox, R.id.txtTitle));
		View row = awaitRow(inbox, "请于周五前提交本月工作总结。");
		// The row's subtitle joins sender and send time in one line.
		assertEquals("发送人：李娜  发送时间：2026-12-01 09:30:00", text(row, R.id.swipe_date));
		row.performClick();
		final Activity details = Screens.next(inbox);
		assertEquals(ShortMessageDetailsActivity.class, details.getClass());
		assertTrue(Screens.await(Screens.shows(details, R.id.shortmessage_sendperson, "李娜")));
		assertEquals("张伟,王强", text(details, R.id.shortmessage_appperson));
		assertEquals("2026-12-01 09:30:00", text(details, R.id.shortmessage_senddate));
		// The message body is checked as the data loaded into the WebView, not as the text of a
		// TextView.
		assertEquals("请于周五前提交本月工作总结。",
				shadowOf((WebView) details.findViewById(R.id.shortmessage_content)).getLastLoadDataWithBaseURL().data);

		Activity write = write(inbox);
		assertEquals("添加消息", text(write, R.id.txtTitle));
		write.findViewById(R.id.short_recipient_people).performClick();
		choose("李娜");
		assertEquals("李娜", text(write, R.id.short_recipient_people));
		type(write, R.id.edt_recipient_content, "J38 请把会议纪要发我一份");
		write.findViewById(R.id.bt_recipient_save).performClick();
		awaitFinish(write);
		JSONObject stored = row("station_news", "NewsContent", "J38 请把会议纪要发我一份");
		// The stored row holds person ids: the recipient as "2" and the sender as "1".
		assertEquals("2", stored.getString("AcceptPersons"));
		assertEquals("1", stored.getString("SendPerson"));

		// The folder switch happens on the same activity, and the title changes to the folder's
		// name.
		menu(inbox, "已发送");
		assertEquals("已发送", text(inbox, R.id.txtTitle));
		awaitRow(inbox, "J38 请把会议纪要发我一份");

		// A fresh login as the recipient opens a new message list, where the message must be in
		// that account's inbox.
		View received = awaitRow(messages("lina"), "J38 请把会议纪要发我一份");
		// Only the prefix is compared, because the send time comes from the current clock.
		assertTrue(text(received, R.id.swipe_date).startsWith("发送人：张伟  发送时间："));
	}

	@Test
	public void aTimedMessageWaitsInPendingTillSentAgainAndADraftIsEditedSentAndDeleted() throws Exception {
		Activity list = messages("zhangwei");

		Activity write = write(list);
		write.findViewById(R.id.short_recipient_people).performClick();
		choose("王强");
		type(write, R.id.edt_recipient_content, "J38 定时提醒：周一上午交报表");
		// The time field stays hidden until the timed option is chosen.
		assertFalse(write.findViewById(R.id.short_recipient_time).isShown());
		write.findViewById(R.id.rbt_recipient_timing).performClick();
		assertTrue(write.findViewById(R.id.short_recipient_time).isShown());
		write.findViewById(R.id.short_recipient_time).performClick();
		pickTime(1, 9);
		// Only the hour is checked, because the date depends on today.
		assertTrue(text(write, R.id.short_recipient_time).endsWith(" 09:00"));
		write.findViewById(R.id.bt_recipient_save).performClick();
		awaitFinish(write);
		// A timed message is stored with IsSee "3", and it is then listed under "待发送".
		assertEquals("3", row("station_news", "NewsContent", "J38 定时提醒：周一上午交报表").getString("IsSee"));

		write = write(list);
		write.findViewById(R.id.short_recipient_people).performClick();
		choose("王强");
		type(write, R.id.edt_recipient_content, "J38 草稿：年终总结提纲");
		write.findViewById(R.id.rbt_recipient_draft).performClick();
		write.findViewById(R.id.bt_recipient_save).performClick();
		awaitFinish(write);

		menu(list, "待发送");
		awaitRow(list, "J38 定时提醒：周一上午交报表");
		menu(list, "草稿箱");
		View draft = awaitRow(list, "J38 草稿：年终总结提纲");

		// the swipe reveals edit; the draft opens with its recipients and is sent now
		swipeLeft(draft);
		assertTrue(draft.findViewById(R.id.recent_Edit_btn).isShown());
		// The second child's left edge is negative, which shows that the front layer slid left to
		// expose the buttons.
		assertTrue(((ViewGroup) draft).getChildAt(1).getLeft() < 0);
		draft.findViewById(R.id.recent_Edit_btn).performClick();
		final Activity edit = Screens.next(list);
		assertEquals(RecipientActivity.class, edit.getClass());
		assertEquals("编辑消息", text(edit, R.id.txtTitle));
		assertTrue(Screens.await(Screens.shows(edit, R.id.edt_recipient_content, "J38 草稿：年终总结提纲")));
		assertEquals("王强", text(edit, R.id.short_recipient_people));
		edit.findViewById(R.id.rbt_recipient_atonce).performClick();
		edit.findViewById(R.id.bt_recipient_save).performClick();
		awaitFinish(edit);
		// Brings the list back to the front; the draft must then leave the drafts folder because
		// it has been sent.
		Screens.backTo(list);
		awaitGone(list, "J38 草稿：年终总结提纲");
		menu(list, "已发送");
		View sent = awaitRow(list, "J38 草稿：年终总结提纲");
		swipeLeft(sent);
		sent.findViewById(R.id.recent_del_btn).performClick();
		assertTrue(Screens.await(toast("操作成功")));
		awaitGone(list, "J38 草稿：年终总结提纲");

		// the colleague has the one sent (deleting it from my sent folder left it to him), not the timed one
		Activity theirs = messages("wangqiang");
		awaitRow(theirs, "J38 草稿：年终总结提纲");
		// find returns at once without waiting, so this checks the timed message's absence only
		// right after the sent one's row appeared.
		assertNull(find(theirs, "J38 定时提醒：周一上午交报表"));

		// sent again now, the timed one leaves pending and reaches him; he ends its reminder
		list = messages("zhangwei");
		menu(list, "待发送");
		View timed = awaitRow(list, "J38 定时提醒：周一上午交报表");
		swipeLeft(timed);
		// In the sender's pending folder this button reads "重发"; in the recipient's inbox the same
		// button reads "取消提醒".
		assertEquals("重发", text(timed, R.id.recent_pub_btn));
		timed.findViewById(R.id.recent_pub_btn).performClick();
		awaitGone(list, "J38 定时提醒：周一上午交报表");
		menu(list, "已发送");
		awaitRow(list, "J38 定时提醒：周一上午交报表");
		theirs = messages("wangqiang");
		View reminded = awaitRow(theirs, "J38 定时提醒：周一上午交报表");
		swipeLeft(reminded);
		assertEquals("取消提醒", text(reminded, R.id.recent_pub_btn));
		reminded.findViewById(R.id.recent_pub_btn).performClick();
		// stored is the server's row itself, polled until Unwarned becomes ",3", the recipient's
		// id after a comma.
		final JSONObject stored = row("station_news", "NewsContent", "J38 定时提醒：周一上午交报表");
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return stored.optString("Unwarned").equals(",3");
			}
		}));
	}

	@Test
	public void anEmptyRecipientOrContentIsRefused() throws Exception {
		Activity write = write(messages("zhangwei"));
		type(write, R.id.edt_recipient_content, "J38 没有收信人的消息");
		write.findViewById(R.id.bt_recipient_save).performClick();
		assertTrue(ShadowToast.showedToast("收信人不能为空"));
		write.findViewById(R.id.short_recipient_people).performClick();
		choose("刘洋");
		// Content made only of spaces counts as empty.
		type(write, R.id.edt_recipient_content, "  ");
		write.findViewById(R.id.bt_recipient_save).performClick();
		assertTrue(ShadowToast.showedToast("内容不能为空"));
		Screens.settle(300);
		assertFalse(write.isFinishing());
		// The whole table's JSON text is searched, so the message must appear in no field of any
		// row.
		assertFalse(Screens.server().table("station_news").toString().contains("J38 没有收信人的消息"));
	}

	@Test
	public void aFolderSwitchOrADatePickAfterLoadMoreStartsAtPageOne() throws Exception {
		Activity list = messages("liuyang");
		ListView view = (ListView) list.findViewById(R.id.shortmessage_listview);
		awaitCount(view, 13);
		loadMore(view);
		awaitCount(view, 15);
		menu(list, "已发送");
		awaitRow(list, "市政府常务会议定于下周一上午召开。");
		assertEquals(1, count(view));

		menu(list, "收件箱");
		awaitCount(view, 13);
		loadMore(view);
		awaitCount(view, 15);
		list.findViewById(R.id.shortmessage_fristdate).performClick();
		AnnualTimeDialog dialog = (AnnualTimeDialog) shown(AnnualTimeDialog.class);
		((DatePicker) dialog.findViewById(R.id.dialog_annual_time)).updateDate(2026, 10, 10);
		dialog.findViewById(R.id.btn_annualsubmit).performClick();
		assertEquals("2026-11-10", text(list, R.id.shortmessage_fristdate));
		awaitCount(view, 6);
		view.setSelection(0);
		Screens.settle(50);
		assertEquals("11月15日工作日报已报送，请审阅。", text(view.getChildAt(1), R.id.swipe_title));
	}

	@Test
	public void aNoticeIsWrittenPublishedReadEditedAndDeleted() throws Exception {
		Activity list = notices();
		assertEquals("通知公告", text(list, R.id.txtTitle));
		awaitRow(list, "关于征集政务信息的通知（草稿）");

		menu(list, "发公告");
		Activity send = Screens.next(list);
		assertEquals(SendNoticeActivity.class, send.getClass());
		assertEquals("发公告", text(send, R.id.txtTitle));
		send.findViewById(R.id.bt_notice_save).performClick();
		// The first empty save is refused for the title; after the title, validity and content are
		// filled, the next save is refused for the order number.
		assertTrue(ShadowToast.showedToast("标题不能为空"));
		type(send, R.id.edt_notice_title, "J52 关于冬季防火的通知");
		// The number typed into edt_notice_date is stored as Validity.
		type(send, R.id.edt_notice_date, "15");
		type(send, R.id.edt_notice_content, "各科室下班前关闭电源。");
		send.findViewById(R.id.bt_notice_save).performClick();
		assertTrue(ShadowToast.showedToast("序号不能为空"));
		type(send, R.id.edt_notice_order, "20");
		send.findViewById(R.id.bt_notice_save).performClick();
		awaitFinish(send);
		JSONObject stored = row("announcements", "Title", "J52 关于冬季防火的通知");
		// A new notice is stored unpublished ("0"), and DoStaffID is the logged-in user's id.
		assertEquals("0", stored.getString("IsRelease"));
		assertEquals("15", stored.getString("Validity"));
		assertEquals("1", stored.getString("DoStaffID"));

		Screens.backTo(list);
		awaitLoaded(list);
		menu(list, "未发公告");
		assertEquals("未发公告", text(list, R.id.txtTitle));
		// The unpublished folder must list exactly as many rows as the table has with IsRelease
		// "0".
		awaitCount((ListView) list.findViewById(R.id.notice_listview), notices("0"));
		View row = awaitRow(list, "J52 关于冬季防火的通知");
		// The expected subtitle is built from today's date in yyyy-MM-dd form, because the notice
		// was added today.
		assertEquals("发布者：zhangwei  添加时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(row, R.id.swipe_date));

		// edit it from the swipe row
		swipeLeft(row);
		assertTrue(row.findViewById(R.id.recent_Edit_btn).isShown());
		assertTrue(((ViewGroup) row).getChildAt(1).getLeft() < 0);
		row.findViewById(R.id.recent_Edit_btn).performClick();
		final Activity edit = Screens.next(list);
		assertEquals("编辑公告", text(edit, R.id.txtTitle));
		assertTrue(Screens.await(Screens.shows(edit, R.id.edt_notice_title, "J52 关于冬季防火的通知")));
		type(edit, R.id.edt_notice_content, "各科室下班前关闭电源和门窗。");
		type(edit, R.id.edt_notice_order, "20");
		edit.findViewById(R.id.bt_notice_save).performClick();
		awaitFinish(edit);
		// stored is the server's row, read again after the save; Validity keeps the "15" set when
		// the notice was added.
		assertEquals("各科室下班前关闭电源和门窗。", stored.getString("Content"));
		assertEquals("15", stored.getString("Validity"));

		// publish it
		Screens.backTo(list);
		awaitLoaded(list);
		row = awaitRow(list, "J52 关于冬季防火的通知");
		swipeLeft(row);
		assertTrue(((ViewGroup) row).getChildAt(1).getLeft() < 0);
		// Publishing sets IsRelease to "1" and removes the row from the unpublished folder.
		row.findViewById(R.id.recent_pub_btn).performClick();
		assertTrue(Screens.await(toast("操作成功")));
		assertEquals("1", stored.getString("IsRelease"));
		awaitGone(list, "J52 关于冬季防火的通知");
		menu(list, "已发公告");
		row = awaitRow(list, "J52 关于冬季防火的通知");
		// Rows in the published folder hide both the publish and the edit buttons.
		assertEquals(View.GONE, row.findViewById(R.id.recent_pub_btn).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.recent_Edit_btn).getVisibility());

		row.performClick();
		final Activity details = Screens.next(list);
		assertEquals(NoticeManageDetailsActivity.class, details.getClass());
		assertTrue(Screens.await(Screens.shows(details, R.id.noticemanage_title, "J52 关于冬季防火的通知")));
		assertEquals(stored.getString("AddDate"), text(details, R.id.noticemanage_addDate));
		assertEquals("各科室下班前关闭电源和门窗。",
				shadowOf((WebView) details.findViewById(R.id.noticemanage_content)).getLastLoadDataWithBaseURL().data);

		// row is still the published-folder row, because the details screen opened on top of the
		// list; its delete removes the notice from the table.
		swipeLeft(row);
		row.findViewById(R.id.recent_del_btn).performClick();
		awaitGone(list, "J52 关于冬季防火的通知");
		assertFalse(Screens.server().table("announcements").toString().contains("J52 关于冬季防火的通知"));
	}

	@Test
	public void aSeededNoticeEditedAndSavedKeepsItsHtmlAndOrder() throws Exception {
		JSONObject stored = row("announcements", "Title", "关于征集政务信息的通知（草稿）");
		String content = stored.getString("Content");
		assertTrue(content.startsWith("<p>"));
		Activity list = notices();
		menu(list, "未发公告");
		View row = awaitRow(list, "关于征集政务信息的通知（草稿）");
		swipeLeft(row);
		row.findViewById(R.id.recent_Edit_btn).performClick();
		Activity edit = Screens.next(list);
		assertTrue(Screens.await(Screens.shows(edit, R.id.edt_notice_title, "关于征集政务信息的通知（草稿）")));
		String order = stored.getString("OrderID");
		assertEquals(order, text(edit, R.id.edt_notice_order));
		edit.findViewById(R.id.bt_notice_save).performClick();
		awaitFinish(edit);
		assertEquals(content, stored.getString("Content"));
		assertEquals(order, stored.getString("OrderID"));
	}

	@Test
	public void aClosedNoticeListNoLongerListensForPushedNotices() {
		Activity list = notices();
		Intent pushed = new Intent(NoticeManageActivity.MESSAGE_RECEIVED_ACTION);
		// Counts the receivers registered with the application for the pushed-notice action;
		// closing the list must leave exactly one fewer.
		int listening = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(pushed).size();
		Screens.close(list);
		assertEquals(listening - 1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(pushed).size());
	}

	@Test
	public void aNoticeFilterAfterLoadMoreStartsAtPageOne() throws Exception {
		Activity list = notices();
		ListView view = (ListView) list.findViewById(R.id.notice_listview);
		awaitCount(view, 13);
		loadMore(view);
		awaitCount(view, Screens.server().table("announcements").length());
		menu(list, "已发公告");
		awaitCount(view, Math.min(13, notices("1")));
	}

	// ---- helpers ----

	/** Logs in and opens desk tile 3, the short messages. */
	private static Activity messages(String account) {
		// Screens.tile opens tile 3 of the desk returned by the login.
		Activity list = Screens.tile(Screens.login(account, "123456"), 3);
		assertEquals(ShortMessageActivity.class, list.getClass());
		awaitLoaded(list);
		return list;
	}

	/** Logs in and starts the notices the way the host does, by intent. */
	private static Activity notices() {
		Activity desk = Screens.login("zhangwei", "123456");
		// The notice list is started with an explicit intent, not through a desk tile.
		Activity list = Screens.start(new Intent(desk, NoticeManageActivity.class));
		awaitLoaded(list);
		return list;
	}

	/** How many stored notices are published ("1") or not ("0"). */
	private static int notices(String released) throws Exception {
		// Counts the rows whose IsRelease string equals released exactly.
		int n = 0;
		JSONArray all = Screens.server().table("announcements");
		for (int i = 0; i < all.length(); i++)
			if (released.equals(all.getJSONObject(i).getString("IsRelease")))
				n++;
		return n;
	}

	/** Waits until the screen's one load is answered (its progress dialog is gone). */
	private static void awaitLoaded(final Activity a) {
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				// A dialog's context is a wrapper, so its base context is compared with the
				// activity; if no progress dialog has been shown yet, the condition is true at
				// once.
				for (Dialog d : ShadowDialog.getShownDialogs())
					if (d instanceof LoadProgressDialog && ((ContextWrapper) d.getContext()).getBaseContext() == a && d.isShowing())
						return false;
				return true;
			}
		}));
	}

	private static Activity write(Activity list) {
		menu(list, "写消息");
		Activity write = Screens.next(list);
		assertEquals(RecipientActivity.class, write.getClass());
		return write;
	}

	/** Opens the title bar's menu and taps the named item. */
	private static void menu(Activity a, String item) {
		// The title-bar button with this id opens a popup menu, not a search.
		a.findViewById(R.id.imgbtn_search).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView items = (ListView) popup.getContentView().findViewById(R.id.group_popwindow);
		// Every entry equal to item is clicked; the popup is expected to close afterwards, so a
		// name that is not in the menu fails at the last assert.
		for (int i = 0; i < items.getAdapter().getCount(); i++)
			if (items.getAdapter().getItem(i).equals(item))
				items.performItemClick(null, i, i);
		assertFalse(popup.isShowing());
	}

	/** Ticks the named people in the open person picker and confirms. */
	private static void choose(final String... names) {
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				// shown is called again on each poll, until the picker's checkbox group has
				// children.
				Dialog d = shown(ChosePersonDialog.class);
				return ((ViewGroup) d.findViewById(R.id.relative_chkchose)).getChildCount() > 0;
			}
		}));
		Dialog picker = shown(ChosePersonDialog.class);
		ViewGroup boxes = (ViewGroup) picker.findViewById(R.id.relative_chkchose);
		for (int i = 0; i < boxes.getChildCount(); i++) {
			CheckBox box = (CheckBox) boxes.getChildAt(i);
			// Every box is set, ticking the named people and unticking all others, so the picker
			// ends with exactly the given names.
			box.setChecked(java.util.Arrays.asList(names).contains(box.getText().toString()));
		}
		picker.findViewById(R.id.layout_choseperson_save).performClick();
	}

	/** The list's data rows, without its header and footer. */
	private static int count(ListView list) {
		// The list's adapter is a HeaderViewListAdapter; the wrapped adapter counts only data
		// rows.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static void awaitCount(final ListView list, final int n) {
		assertTrue("rows: " + n, Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return count(list) == n;
			}
		}));
		// After a short pause the count is asserted again, so a count that reached n and then
		// changed is caught.
		Screens.settle(100);
		assertEquals(n, count(list));
	}

	/** Taps the footer's "more" under the last row. */
	private static void loadMore(ListView list) {
		// Scrolls to the last position, the footer, so that the last laid-out child is the "more"
		// view tapped below.
		list.setSelection(list.getCount() - 1);
		Screens.settle(50);
		list.getChildAt(list.getChildCount() - 1).performClick();
	}

	private static View awaitRow(final Activity a, final String title) {
		assertTrue(title, Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return find(a, title) != null;
			}
		}));
		// The row is looked up again after the wait, and that result is returned.
		return find(a, title);
	}

	private static void awaitGone(final Activity a, final String title) {
		assertTrue(title, Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return find(a, title) == null;
			}
		}));
	}

	/** The visible row whose title reads title, or null. */
	private static View find(Activity a, String title) {
		// The list id is chosen by the activity's type: notice lists use notice_listview, all
		// others shortmessage_listview.
		ListView list = (ListView) a.findViewById(a instanceof NoticeManageActivity ? R.id.notice_listview : R.id.shortmessage_listview);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(R.id.swipe_title);
			// Children without a swipe_title view are skipped.
			if (t != null && t.getText().toString().equals(title))
				return list.getChildAt(i);
		}
		return null;
	}
}
