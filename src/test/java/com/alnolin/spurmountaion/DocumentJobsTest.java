/*
 * Drives the document screens through Robolectric the way a user would. Each test logs in, opens
 * desk tile 2, taps list rows and the buttons inside them, then checks what the screens show and
 * what the tables returned by Screens.server() hold afterwards. Outgoing documents are on the
 * screen's first page, and incoming ones are on the pages reached through page(). The edit forms
 * hand over to the signing-flow screen, where a handler is picked and saved. Each step that
 * depends on an answer is wrapped in Screens.await with a Callable, so the test polls until the
 * screen or the table reaches the expected state.
 */
package com.alnolin.spurmountaion;

import static com.alnolin.spurmountaion.Screens.awaitNext;
import static com.alnolin.spurmountaion.Screens.checkBox;
import static com.alnolin.spurmountaion.Screens.dialogWith;
import static com.alnolin.spurmountaion.Screens.pickHandler;
import static com.alnolin.spurmountaion.Screens.newest;
import static com.alnolin.spurmountaion.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.WindowManagerGlobal;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.alnolin.spurmountaion.activitys.DocumentListActivity;
import com.alnolin.spurmountaion.activitys.HandsMakeActivity;
import com.alnolin.spurmountaion.activitys.OfficialDocManageActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.activitys.SignedFlowPathActivity;

/** Outgoing and incoming documents on their signing flows. */
@RunWith(RobolectricTestRunner.class)
public class DocumentJobsTest {

	/**
	 * Runs before every test, ahead of any login, so every screen and table check goes through
	 * what Screens.server() returns.
	 */
	@Before
	public void setUp() throws Exception {
		Screens.server();
	}

	/** Desk tile 2 opens the document screen; its first page lists my outgoing documents. */
	private Activity openDocuments(String account) {
		// Every account here signs in with the same password. Tile index 2 of the desk must start
		// OfficialDocManageActivity, which the next line checks.
		Activity docs = Screens.tile(Screens.login(account, "123456"), 2);
		assertTrue(docs instanceof OfficialDocManageActivity);
		return docs;
	}

	@Test
	public void draftIsSavedAndSentOnItsFlowToTheChosenHandler() throws Exception {
		Activity docs = openDocuments("zhangwei");
		ListView list = (ListView) docs.findViewById(R.id.track_listview);
		// The row is matched by its exact title text. Clicking it first is what makes its edit
		// button reachable in the lookup that follows.
		View row = awaitRow(list, "发文标题:关于做好2016年防汛工作的通知");
		row.performClick();
		// The row is looked up again instead of being reused, because the click can lay the list
		// out again and give that position a different view.
		awaitRow(list, "发文标题:关于做好2016年防汛工作的通知").findViewById(R.id.btn_track_edit).performClick();
		final Activity form = Screens.next(docs);
		assertTrue(form instanceof DocumentListActivity);
		assertEquals("市政办发", text(form, R.id.edt_document_depart));
		((EditText) form.findViewById(R.id.edt_document_title)).setText("关于做好2016年防汛抗旱工作的通知");
		form.findViewById(R.id.tv_chosewritting).performClick();
		final ListView words = (ListView) dialogWith(R.id.chosewrite_listview).findViewById(R.id.chosewrite_listview);
		awaitRow(words, "市政发").performClick();
		// Picking a word in the dialog writes it back into the department field, replacing the
		// value loaded with the draft.
		assertEquals("市政发", text(form, R.id.edt_document_depart));
		form.findViewById(R.id.btn_document_save).performClick();
		// The table row object is kept and read again after the form closes. The Title, WID and WH
		// checks below only pass if the save updates this same object in place.
		final JSONObject doc = newest("dispatch_docs", "Id", 1);
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return form.isFinishing();
			}
		}));
		assertEquals("关于做好2016年防汛抗旱工作的通知", doc.getString("Title"));
		assertEquals("2", doc.getString("WID"));
		assertEquals("市政发【2016】21", doc.getString("WH"));

		// submit: the flow screen offers the next nodes; the handler is picked in the dialog
		Activity again = openDocuments("zhangwei");
		ListView list2 = (ListView) again.findViewById(R.id.track_listview);
		awaitRow(list2, "发文标题:关于做好2016年防汛抗旱工作的通知").performClick();
		awaitRow(list2, "发文标题:关于做好2016年防汛抗旱工作的通知").findViewById(R.id.btn_track_edit).performClick();
		Activity form2 = Screens.next(again);
		form2.findViewById(R.id.btn_document_submit).performClick();
		final Activity flow = awaitNext(form2);
		assertTrue(flow instanceof SignedFlowPathActivity);
		// The flow screen fills in its next nodes after an answer, so the test waits until the
		// expected node name shows before picking a handler.
		assertTrue(Screens.await(Screens.shows(flow, "处室会签")));
		pickHandler(flow, "李娜");
		assertEquals("李娜", text(flow, R.id.edt_dealwithperson));
		flow.findViewById(R.id.btn_signedflow_save).performClick();
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return flow.isFinishing();
			}
		}));
		// The same row object now carries the status set by the flow save.
		assertEquals("审核中", doc.getString("SHZT"));
		// The pending task is the newest flow_todo row with the document's SqID and blStatus 2. It
		// must point at user 2 and node 162.
		JSONObject waiting = newest("flow_todo", "SqID", doc.getString("SqID"), "blStatus", 2);
		assertEquals(2, waiting.getInt("UserID"));
		assertEquals(162, waiting.getInt("NodeID"));
		Activity list3 = openDocuments("zhangwei");
		// Both texts must appear in one row, which shows that the list puts the new status next to
		// the title.
		awaitRow((ListView) list3.findViewById(R.id.track_listview), "发文标题:关于做好2016年防汛抗旱工作的通知", "审核中");
	}

	@Test
	public void aDocumentWithoutTitleIsRefused() throws Exception {
		Activity docs = openDocuments("zhangwei");
		ListView list = (ListView) docs.findViewById(R.id.track_listview);
		awaitRow(list, "发文标题:关于召开全市安全生产工作会议的通知").performClick();
		awaitRow(list, "发文标题:关于召开全市安全生产工作会议的通知").findViewById(R.id.btn_track_edit).performClick();
		Activity form = Screens.next(docs);
		((EditText) form.findViewById(R.id.edt_document_title)).setText("");
		// Submitting with an empty title must stop at the form: the toast appears and table row 2
		// keeps its earlier status.
		form.findViewById(R.id.btn_document_submit).performClick();
		assertTrue(Screens.await(Screens.toast("请填写公文标题")));
		assertEquals("未提交", newest("dispatch_docs", "Id", 2).getString("SHZT"));
	}

	@Test
	public void reminderGoesToTheCurrentHandlerAndRevokeTakesTheDocumentBack() throws Exception {
		Activity docs = openDocuments("zhangwei");
		ListView list = (ListView) docs.findViewById(R.id.track_listview);
		String title = "发文标题:关于申请办公设备购置经费的请示";
		awaitRow(list, title).performClick();
		awaitRow(list, title).findViewById(R.id.btn_track_pursue).performClick();
		// The reminder dialog is found by its addressee field. The addressee is filled in later,
		// so the test waits until the field holds the current handler's name.
		final Dialog pursue = dialogWith(R.id.edt_pursue_addressee);
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) pursue.findViewById(R.id.edt_pursue_addressee)).getText().toString().equals("李娜");
			}
		}));
		pursue.findViewById(R.id.btn_pursue_send).performClick();
		awaitToast("催办成功");
		// Sending writes a reminders row for document 3 whose UserId is the handler's id.
		assertEquals("2", newest("reminders", "DocId", 3).getString("UserId"));

		awaitRow(list, title).performClick();
		// Revoke is reached the same way as edit: click the row, then the button inside it.
		awaitRow(list, title).findViewById(R.id.btn_track_revoke).performClick();
		awaitToast("撤销成功");
		assertEquals("已撤销", newest("dispatch_docs", "Id", 3).getString("SHZT"));
		// Revoking also closes the document's pending task, so flow_todo row 2 drops to blStatus
		// 1.
		assertEquals(1, newest("flow_todo", "Id", 2).getInt("blStatus"));
		awaitRow(list, title, "已撤销");
	}

	@Test
	public void deleteRemovesADraftAndDetailsShowTheRecordBodyAndAttachment() throws Exception {
		Activity docs = openDocuments("zhangwei");
		final ListView list = (ListView) docs.findViewById(R.id.track_listview);
		awaitRow(list, "发文标题:关于商请支持城市绿化工作的函").performClick();
		awaitRow(list, "发文标题:关于商请支持城市绿化工作的函").findViewById(R.id.btn_track_delete).performClick();
		awaitToast("删除成功");
		// Deletion must remove row Id 9 from the table, not only from the list.
		assertFalse(hasRow("dispatch_docs", "Id", 9));

		String title = "发文标题:关于印发2016年政务公开工作要点的通知";
		awaitRow(list, title).performClick();
		awaitRow(list, title).findViewById(R.id.btn_track_details).performClick();
		final Activity details = Screens.next(docs);
		// Details load after an answer, so the wait is on the issue advice text. Once it shows,
		// the file number and the record list are checked without waiting.
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return text(details, R.id.tv_docdeta_issueadvice).contains("同意印发。");
			}
		}));
		assertEquals("市政发【2016】5", text(details, R.id.tv_docdeta_fileno));
		// contains matches a whole TextView text, so some record row must hold exactly this text.
		assertTrue(contains(details.findViewById(R.id.docdetail_listview), "批示：同意。"));
		details.findViewById(R.id.layout_doclook).performClick();
		// getNextStartedActivity takes the intent off the queue. The second call below therefore
		// sees only the intent started by the attachment click.
		Intent body = shadowOf(details).getNextStartedActivity();
		assertEquals(HandsMakeActivity.class.getName(), body.getComponent().getClassName());
		assertEquals("http://203.0.113.10:8888/upload/docs/out-4.htm", body.getStringExtra("Url"));
		ListView files = (ListView) details.findViewById(R.id.options_listview);
		// performItemClick sends the click through the list's item listener for position 0, as a
		// tap on the first attachment would.
		files.performItemClick(files.getChildAt(0), 0, 0);
		Intent file = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, file.getAction());
		assertEquals("http://203.0.113.10:8888/upload/files/out-4.doc", file.getDataString());
	}

	@Test
	public void searchListsEveryonesDocumentsByTypeAndOpensTheirDetails() throws Exception {
		Activity docs = openDocuments("zhangwei");
		docs.findViewById(R.id.rbt_soffice_search).performClick();
		// Gives the pager time to switch before its second child is read.
		Screens.settle(200);
		// Child 1 of the pager is the search page for outgoing documents. Its list has the same id
		// as the first page's list, so the lookup is limited to that page.
		ViewGroup page = (ViewGroup) ((ViewGroup) docs.findViewById(R.id.officemanage_viewpager)).getChildAt(1);
		ListView list = (ListView) page.findViewById(R.id.track_listview);
		awaitRow(list, "发文标题:关于印发2016年政务公开工作要点的通知");
		page.findViewById(R.id.layout_track_type).performClick();
		// The type filter opens a popup, which is a window of its own, so popupList searches every
		// window root for the list.
		clickItem(popupList(R.id.dailog_selectstatus_list), "报告");
		final ListView result = list;
		// The filter has applied once a row of another type drops out of the list.
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return findRow(result, "发文标题:关于印发2016年政务公开工作要点的通知") == null;
			}
		}));
		// clickItem goes through the item listener, which is how search rows open their details.
		clickItem(list, "发文标题:关于2016年一季度财政收支情况的报告");
		final Activity details = Screens.next(docs);
		assertTrue(Screens.await(Screens.shows(details, R.id.tv_docdeta_filetitle, "关于2016年一季度财政收支情况的报告")));
		assertEquals("刘洋", text(details, R.id.tv_document_deffperson));
	}

	/** The document screen's page (0 sent, 1 sent search, 2 received, 3 received search) after its tab is clicked. */
	private static ViewGroup page(Activity docs, int tab, int index) {
		// The tab click switches pages. settle lets the pager finish before the child is taken by
		// index.
		docs.findViewById(tab).performClick();
		Screens.settle(200);
		return (ViewGroup) ((ViewGroup) docs.findViewById(R.id.officemanage_viewpager)).getChildAt(index);
	}

	@Test
	public void incomingDocumentIsEditedAndSentOnItsFlow() throws Exception {
		Activity docs = openDocuments("zhangwei");
		// The received tab, and page index 2 as listed in page()'s table.
		ListView list = (ListView) page(docs, R.id.rbt_roffice_track, 2).findViewById(R.id.track_listview);
		String title = "收文标题:省政府办公厅关于做好安全生产检查的通知";
		awaitRow(list, title).performClick();
		awaitRow(list, title).findViewById(R.id.btn_intrack_edit).performClick();
		Activity form = Screens.next(docs);
		assertEquals("省政府办公厅", text(form, R.id.edt_intrack_utils));
		// The form loads the stored fields, and the month field shows two digits.
		assertEquals("05", text(form, R.id.edt_formation_month));
		((EditText) form.findViewById(R.id.edt_issued_count)).setText("3");
		// Submit saves the edited copy count and opens the flow screen.
		form.findViewById(R.id.btn_intrack_submit).performClick();
		final Activity flow = awaitNext(form);
		assertTrue(flow instanceof SignedFlowPathActivity);
		assertTrue(Screens.await(Screens.shows(flow, "领导批示")));
		pickHandler(flow, "刘洋");
		flow.findViewById(R.id.btn_signedflow_save).performClick();
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return flow.isFinishing();
			}
		}));
		JSONObject doc = newest("incoming_docs", "Id", 1);
		assertEquals("审核中", doc.getString("SHZT"));
		// The copy count typed into the form is stored as text in FS.
		assertEquals("3", doc.getString("FS"));
		assertEquals("2016-05-05", doc.getString("XCData"));
		JSONObject waiting = newest("flow_todo", "SqID", doc.getString("SqID"), "blStatus", 2);
		assertEquals(4, waiting.getInt("UserID"));
		assertEquals(172, waiting.getInt("NodeID"));
	}

	@Test
	public void incomingDocumentIsRevokedAndADraftDeleted() throws Exception {
		Activity docs = openDocuments("zhangwei");
		ListView list = (ListView) page(docs, R.id.rbt_roffice_track, 2).findViewById(R.id.track_listview);
		String sent = "收文标题:省政府关于加强防汛工作的通知";
		awaitRow(list, sent).performClick();
		awaitRow(list, sent).findViewById(R.id.btn_intrack_revoke).performClick();
		// The revoke shows first in the row's status, then in to-do row 13, which it closed.
		awaitRow(list, sent, "已撤销");
		assertEquals(1, newest("flow_todo", "Id", 13).getInt("blStatus"));
		String draft = "收文标题:县政府关于申请道路维修资金的请示";
		awaitRow(list, draft).performClick();
		awaitRow(list, draft).findViewById(R.id.btn_intrack_delete).performClick();
		final ListView rows = list;
		// Deleting a draft changes no status that could be waited for, so the test waits for its
		// row to leave the list and then checks the table.
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return findRow(rows, "收文标题:县政府关于申请道路维修资金的请示") == null;
			}
		}));
		assertFalse(hasRow("incoming_docs", "Id", 4));
	}

	@Test
	public void incomingFormRefusesAnEmptyTitle() throws Exception {
		Activity docs = openDocuments("zhangwei");
		ListView list = (ListView) page(docs, R.id.rbt_roffice_track, 2).findViewById(R.id.track_listview);
		String title = "收文标题:省政府办公厅关于做好安全生产检查的通知";
		awaitRow(list, title).performClick();
		awaitRow(list, title).findViewById(R.id.btn_intrack_edit).performClick();
		Activity form = Screens.next(docs);
		((EditText) form.findViewById(R.id.edt_intrack_title)).setText(" ");
		// A title of a single space counts as empty: saving is refused with a toast, and the
		// stored title stays unchanged.
		form.findViewById(R.id.btn_intrack_save).performClick();
		awaitToast("标题不能为空");
		assertEquals("省政府办公厅关于做好安全生产检查的通知", newest("incoming_docs", "Id", 1).getString("Title"));
	}

	@Test
	public void incomingSearchOpensTheDetailsWithTheirRecordAndBody() throws Exception {
		Activity docs = openDocuments("zhangwei");
		ListView list = (ListView) page(docs, R.id.rbt_roffice_search, 3).findViewById(R.id.track_listview);
		// Because contains needs an exact match, this search row must hold the bare title without
		// the prefix used on the track page.
		clickItem(list, "省财政厅关于下达2016年专项资金的通知");
		final Activity details = Screens.next(docs);
		// The details are waited for through the instruction text. The number and result checks
		// after it then read fields that have settled.
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return text(details, R.id.tv_trackdet_issed).contains("请财政局研究办理。");
			}
		}));
		assertEquals("省财发【2016】42号", text(details, R.id.tv_trackdet_number));
		assertTrue(text(details, R.id.tv_trackdet_result).contains("已按要求分配资金。"));
		details.findViewById(R.id.layout_tracklook).performClick();
		Intent body = shadowOf(details).getNextStartedActivity();
		assertEquals(HandsMakeActivity.class.getName(), body.getComponent().getClassName());
		assertEquals("http://203.0.113.10:8888/upload/docs/in-3.htm", body.getStringExtra("Url"));
	}

	@Test
	public void incomingDetailsShowEveryHandlerOfANode() throws Exception {
		Activity docs = openDocuments("zhangwei");
		ListView list = (ListView) page(docs, R.id.rbt_roffice_search, 3).findViewById(R.id.track_listview);
		clickItem(list, "市委办公室关于报送年度工作总结的通知");
		final View records = Screens.next(docs).findViewById(R.id.trackdetail_listview);
		// The record list fills after an answer, and a 传阅 entry shows that it has loaded.
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return contains(records, "传阅");
			}
		}));
		// Each handler of the node appears as its own exact 人员： text, so both must be found. The
		// assertion message names the one that is missing.
		assertTrue("人员：李娜", contains(records, "人员：李娜"));
		assertTrue("人员：王强", contains(records, "人员：王强"));
	}

	// ---- helpers ----

	/** Waits until the list shows a row with all the texts, and returns that row. */
	static View awaitRow(final ListView list, final String... text) {
		// A one-slot array carries the row out of the anonymous Callable, whose captured locals
		// must stay final. The assertion message lists the texts when the wait gives up.
		final View[] found = new View[1];
		assertTrue("no row " + java.util.Arrays.toString(text), Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				found[0] = findRow(list, text);
				return found[0] != null;
			}
		}));
		return found[0];
	}


	/** Clicks the list's row with the text as a user does (through the list's item listener). */
	static void clickItem(ListView list, String text) {
		// The row's adapter position, which counts any header rows, gives the position and id that
		// the item listener expects.
		View row = awaitRow(list, text);
		int position = list.getPositionForView(row);
		// performItemClick reaches the list's OnItemClickListener, which row.performClick would
		// not reach.
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	static View findRow(ListView list, String... text) {
		// A ListView only has children for the rows it has laid out. When it holds fewer than the
		// adapter's count, it is measured and laid out at a fixed height of 4000 pixels so more
		// rows become children. Rows past that height stay out of reach.
		if (list.getAdapter() != null && list.getChildCount() < list.getAdapter().getCount()) {
			// lay every row out (rows below the fold and lists in dialogs and popups too)
			int width = list.getWidth() > 0 ? list.getWidth() : 320;
			list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
			list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + 4000);
		}
		// A child matches only if every given text is found in it. When no texts are given, the
		// first child matches.
		for (int i = 0; i < list.getChildCount(); i++) {
			boolean all = true;
			for (String t : text)
				all &= contains(list.getChildAt(i), t);
			if (all)
				return list.getChildAt(i);
		}
		return null;
	}

	/**
	 * showedToast checks every toast shown since the last reset, not only the latest one, so an
	 * earlier toast with the same text also counts.
	 */
	static void awaitToast(final String text) {
		assertTrue(text, Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast(text);
			}
		}));
	}

	/** The list with the id in a shown popup window (popups are windows of their own). */
	static ListView popupList(final int id) {
		final ListView[] found = new ListView[1];
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				// WindowManagerGlobal holds the root view of each window, popups included, and its
				// private list is read by reflection.
				Object global = ReflectionHelpers.callStaticMethod(WindowManagerGlobal.class, "getInstance");
				java.util.List<View> roots = ReflectionHelpers.getField(global, "mViews");
				// Roots are searched from the newest back. Once a list is found, later polls skip
				// the loop, so the wait then only watches that list's adapter.
				for (int i = roots.size() - 1; i >= 0 && found[0] == null; i--)
					found[0] = (ListView) roots.get(i).findViewById(id);
				// The wait ends only when the list holds more than one item, so a popup still
				// showing a single entry is not used.
				return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getCount() > 1;
			}
		}));
		return found[0];
	}

	static boolean contains(View view, String text) {
		// The text must equal the whole TextView text. Buttons, EditTexts and CheckBoxes are
		// TextViews too and are matched the same way. The search goes depth-first through every
		// child group.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (contains(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}




	static boolean hasRow(String table, String field, Object value) throws Exception {
		// Any row that Screens.findRow returns for the field and value counts as present.
		return Screens.findRow(table, field, value) != null;
	}
}
