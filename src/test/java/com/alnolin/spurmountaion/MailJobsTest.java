/*
 * Drives the mail screens end to end under Robolectric: each test logs in through Screens, opens
 * desk tile 0 and clicks through the screens, with each click followed by Screens.next to get the
 * activity that click started. Results are checked on screen and also in the server tables that
 * Screens exposes. Some tests put rows straight into those tables so the screens will show them.
 * List data arrives asynchronously, so rows are found by polling with Screens.await over the
 * list's visible children, through awaitRow, awaitSubtitle and find.
 */
package com.alnolin.spurmountaion;

import static com.alnolin.spurmountaion.Screens.awaitFinish;
import static com.alnolin.spurmountaion.Screens.row;
import static com.alnolin.spurmountaion.Screens.swipeLeft;
import static com.alnolin.spurmountaion.Screens.text;
import static com.alnolin.spurmountaion.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.alnolin.spurmountaion.activitys.BoundingEmailActivity;
import com.alnolin.spurmountaion.activitys.EmailBoxListActivity;
import com.alnolin.spurmountaion.activitys.EmailManageActivity;
import com.alnolin.spurmountaion.activitys.InboxActivity;
import com.alnolin.spurmountaion.activitys.InboxDetailsActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.activitys.SendboxActivity;
import com.alnolin.spurmountaion.activitys.WriteEmailActivity;

/** Bind a mailbox, read mail, write and send, on desk tile 0. */
@RunWith(RobolectricTestRunner.class)
public class MailJobsTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each test reaches the server whose tables are later seeded
		// and read.
		Screens.server();
	}

	@Test
	public void bindEditPickAndUnbindAMailbox() throws Exception {
		Activity manage = mailDesk("zhangwei");
		assertEquals("zhangwei", text(manage, R.id.emailmange_name));
		manage.findViewById(R.id.emailmanage_name).performClick();
		Activity boxes = Screens.next(manage);
		assertEquals(EmailBoxListActivity.class, boxes.getClass());
		// Declared final because the anonymous Callable inside awaitRow and the delete check reads
		// it.
		final ListView list = (ListView) boxes.findViewById(R.id.inbox_listview);
		awaitRow(list, "zhangwei@mail.example");

		// a new binding
		boxes.findViewById(R.id.layout_work).performClick();
		Activity bind = Screens.next(boxes);
		assertEquals(BoundingEmailActivity.class, bind.getClass());
		type(bind, R.id.bounding_nickname, "张伟私人");
		type(bind, R.id.bounding_emailaddress, "zw.home@mail.example");
		type(bind, R.id.bounding_emailpwd, "pw");
		type(bind, R.id.bounding_orderID, "2");
		type(bind, R.id.bounding_remark, "家庭");
		bind.findViewById(R.id.bounding_bt_set).performClick();
		awaitFinish(bind);
		// The saved binding is read back from the table, not from the screen; StaffID is expected
		// to be 1 for the zhangwei login.
		JSONObject stored = row("mail_bindings", "MailAddress", "zw.home@mail.example");
		assertEquals("家庭", stored.getString("Remark"));
		assertEquals(1, stored.getInt("StaffID"));
		// The box list has to be in front again before the new row can show up in it.
		Screens.backTo(boxes);
		View added = awaitRow(list, "zw.home@mail.example");

		// the swipe reveals the row's buttons; edit goes back to the binding screen with its values
		swipeLeft(added);
		assertTrue(added.findViewById(R.id.btn_inbox_sign).isShown());
		// A negative left edge on child 1 shows that the swipe slid the row's content left, past
		// the row's own edge.
		assertTrue(((ViewGroup) added).getChildAt(1).getLeft() < 0);
		added.findViewById(R.id.btn_inbox_sign).performClick();
		Activity edit = Screens.next(boxes);
		assertEquals("家庭", ((EditText) edit.findViewById(R.id.bounding_remark)).getText().toString());
		type(edit, R.id.bounding_remark, "家庭邮箱");
		edit.findViewById(R.id.bounding_bt_set).performClick();
		awaitFinish(edit);
		assertEquals("家庭邮箱", row("mail_bindings", "MailAddress", "zw.home@mail.example").getString("Remark"));

		// unbind it: the row below takes its place and opens its own mailbox
		Screens.server().table("mail_bindings").put(new JSONObject().put("ID", 90).put("StaffID", 1).put("MailAddress", "zw.old@mail.example"));
		awaitRow(list, "zw.home@mail.example").findViewById(R.id.btn_inbox_delete).performClick();
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				// Both conditions must hold in the same poll: the success toast has been shown and
				// the row is gone from the visible children.
				return ShadowToast.showedToast("删除成功") && find(list, "zw.home@mail.example") == null;
			}
		}));
		awaitRow(list, "zw.old@mail.example").performClick();
		assertEquals("zw.old@mail.example", text(Screens.next(boxes), R.id.emailmanage_name));

		// pick the work mailbox for the mail screens
		awaitRow(list, "zhangwei@mail.example").performClick();
		Activity picked = Screens.next(boxes);
		assertEquals(EmailManageActivity.class, picked.getClass());
		assertEquals("zhangwei@mail.example", text(picked, R.id.emailmanage_name));
	}

	@Test
	public void readTheInboxAndDeleteAMail() throws Exception {
		Activity manage = pickMailbox("zhangwei", "zhangwei@mail.example");
		manage.findViewById(R.id.layout_emailinbox).performClick();
		Activity inbox = Screens.next(manage);
		assertEquals(InboxActivity.class, inbox.getClass());
		final ListView list = (ListView) inbox.findViewById(R.id.inbox_listview);
		View row = awaitRow(list, "lina@mail.example");
		assertEquals("关于报送季度工作总结的通知", ((TextView) row.findViewById(R.id.txt_inbox_subtitle)).getText().toString());
		row.performClick();
		Activity details = Screens.next(inbox);
		assertEquals(InboxDetailsActivity.class, details.getClass());
		assertEquals("关于报送季度工作总结的通知", text(details, R.id.noticemanage_title));
		assertEquals("<p>请各科室于本周五前报送季度工作总结。</p>",
				shadowOf((WebView) details.findViewById(R.id.noticemanage_content)).getLastLoadDataWithBaseURL().data);

		// Deletes a second mail from the list while the first one's details screen is still open.
		awaitRow(list, "wangqiang@mail.example").findViewById(R.id.btn_inbox_delete).performClick();
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return find(list, "wangqiang@mail.example") == null;
			}
		}));
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
		// number of times the text occurs. For example, "x培训报名表" splits into 2 pieces, which
		// counts as 1. Zero means the table's text no longer contains it.
		assertEquals(0, Screens.server().table("mails").toString().split("培训报名表", -1).length - 1);
	}

	@Test
	public void aMailOpenedAfterLoadingMoreReturnsToTheInboxsFirstPage() throws Exception {
		// Each copy starts from the first mail's JSON, so only Id, MailGuid, BindID and MailUser
		// differ, and BindID "91" matches the binding added next.
		JSONArray mails = Screens.server().table("mails");
		Screens.server().table("mail_bindings").put(new JSONObject().put("ID", 91).put("StaffID", 4).put("MailAddress", "liuyang@mail.example"));
		for (int i = 101; i <= 116; i++)	// 16 mails: a page of 13 and one of 3
			mails.put(new JSONObject(mails.getJSONObject(0).toString()).put("Id", "" + i).put("MailGuid", "guid-" + i).put("BindID", "91").put("MailUser", "j27-" + i + "@mail.example"));
		Activity manage = pickMailbox("liuyang", "liuyang@mail.example");
		manage.findViewById(R.id.layout_emailinbox).performClick();
		Activity inbox = Screens.next(manage);
		ListView list = (ListView) inbox.findViewById(R.id.inbox_listview);
		// Waits for the first page to load before counting rows.
		assertTrue(Screens.await(Screens.answered()));
		assertEquals(13, list.getAdapter().getCount() - 2);	// the pull header and the load-more footer left out
		// Selecting the last adapter position scrolls the footer into view. After settling, the
		// last visible child is that footer, and clicking it asks for the next page.
		list.setSelection(list.getCount() - 1);
		Screens.settle(50);
		list.getChildAt(list.getChildCount() - 1).performClick();
		assertTrue(Screens.await(Screens.answered()));
		// The first page of 13 plus the second page of 3 gives 16.
		assertEquals(16, list.getAdapter().getCount() - 2);
		// find only looks at visible children, so the list is scrolled to its end before searching
		// for j27-101.
		list.setSelection(list.getCount() - 1);
		awaitRow(list, "j27-101@mail.example").performClick();
		assertEquals(InboxDetailsActivity.class, Screens.next(inbox).getClass());
		Screens.backTo(inbox);
		assertTrue(Screens.await(Screens.answered()));
		// The reload on return shows the first page again, so the count drops from 16 back to 13.
		assertEquals(13, list.getAdapter().getCount() - 2);
	}

	@Test
	public void aSentMailIsInTheSentBoxAndReachesTheRecipientAtItsSync() throws Exception {
		Activity manage = pickMailbox("zhangwei", "zhangwei@mail.example");
		manage.findViewById(R.id.emailmanage_send_email).performClick();
		Activity write = Screens.next(manage);
		assertEquals(WriteEmailActivity.class, write.getClass());
		assertEquals("zhangwei@mail.example", text(write, R.id.edt_emails_sender));
		type(write, R.id.edt_emails_theme, "下周值班安排");
		type(write, R.id.edt_emails_content, "请查收值班表。");
		write.findViewById(R.id.btn_emails_send).performClick();
		// With no recipient set, sending is refused before the title is checked.
		assertTrue(ShadowToast.showedToast("收件人不能为空"));
		type(write, R.id.edt_emails_apply, "lina@mail.example");
		// The recipient is now set, so blanking the title checks the second rule on its own.
		type(write, R.id.edt_emails_theme, "");
		write.findViewById(R.id.btn_emails_send).performClick();
		assertTrue(ShadowToast.showedToast("标题不能为空"));
		type(write, R.id.edt_emails_theme, "下周值班安排");
		write.findViewById(R.id.btn_emails_send).performClick();
		awaitFinish(write);

		manage.findViewById(R.id.layout_emailsend).performClick();
		Activity sent = Screens.next(manage);
		assertEquals(SendboxActivity.class, sent.getClass());
		awaitSubtitle((ListView) sent.findViewById(R.id.inbox_listview), "下周值班安排");

		// the recipient's inbox has it only after a sync, which picking the mailbox does
		Activity linaManage = mailDesk("lina");
		// The row is looked up by both title and MailType "1", and it stays unsynced until lina
		// picks her mailbox.
		JSONObject waiting = row("mails", "MailTitle", "下周值班安排", "MailType", "1");
		assertFalse(waiting.getBoolean("Synced"));
		linaManage.findViewById(R.id.emailmanage_name).performClick();
		Activity boxes = Screens.next(linaManage);
		awaitRow((ListView) boxes.findViewById(R.id.inbox_listview), "lina@mail.example").performClick();
		Activity linaBox = Screens.next(boxes);
		// Opening lina's mailbox is what starts the sync, and its toast marks that the sync has
		// finished.
		assertTrue(Screens.await(Screens.toast("同步成功")));
		linaBox.findViewById(R.id.layout_emailinbox).performClick();
		Activity inbox = Screens.next(linaBox);
		awaitSubtitle((ListView) inbox.findViewById(R.id.inbox_listview), "下周值班安排");
	}

	// ---- helpers ----

	/** Logs in and opens desk tile 0, the mail screen. */
	private static Activity mailDesk(String account) {
		// Every account in these tests logs in with the same password.
		return Screens.tile(Screens.login(account, "123456"), 0);
	}

	/**
	 * Returns the activity that opens when address is clicked in the account's box list.
	 */
	private static Activity pickMailbox(String account, String address) {
		Activity manage = mailDesk(account);
		manage.findViewById(R.id.emailmanage_name).performClick();
		Activity boxes = Screens.next(manage);
		awaitRow((ListView) boxes.findViewById(R.id.inbox_listview), address).performClick();
		return Screens.next(boxes);
	}

	private static View awaitRow(final ListView list, final String title) {
		// The title is passed as the assertion message, so a timeout names the missing row. The
		// row is then found a second time because the polled result isn't kept.
		assertTrue(title, Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return find(list, title) != null;
			}
		}));
		return find(list, title);
	}

	private static void awaitSubtitle(final ListView list, final String subtitle) {
		assertTrue(subtitle, Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				// Matches on the subtitle instead of the title, since the sent and inbox rows here
				// are identified by subject.
				for (int i = 0; i < list.getChildCount(); i++) {
					TextView t = (TextView) list.getChildAt(i).findViewById(R.id.txt_inbox_subtitle);
					if (t != null && t.getText().toString().equals(subtitle))
						return true;
				}
				return false;
			}
		}));
	}

	/** The visible row whose title reads title, or null. */
	private static View find(ListView list, String title) {
		// Only children that are currently laid out are scanned. A child without the title view,
		// such as the header or footer, gives null and is skipped.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(R.id.txt_inbox_title);
			if (t != null && t.getText().toString().equals(title))
				return list.getChildAt(i);
		}
		return null;
	}
}
