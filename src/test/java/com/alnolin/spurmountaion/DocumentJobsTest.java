package com.alnolin.spurmountaion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alnolin.spurmountaion.activitys.DocumentListActivity;
import com.alnolin.spurmountaion.activitys.OfficialDocManageActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.activitys.SignedFlowPathActivity;

/** Issue 12: J33-J37, outgoing and incoming documents on their signing flows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentJobsTest {

	@Before
	public void setUp() throws Exception {
		Screens.server();
	}

	/** Desk tile 2 opens the document screen; its first page lists my outgoing documents. */
	private Activity openDocuments(String account) {
		Activity desk = Screens.login(account, "123456");
		ViewGroup tiles = (ViewGroup) desk.findViewById(R.id.mobile_gridview);
		tiles.getChildAt(2).findViewById(R.id.layout_mobile).performClick();
		Activity docs = Screens.next(desk);
		assertTrue(docs instanceof OfficialDocManageActivity);
		return docs;
	}

	@Test
	public void draftIsSavedAndSentOnItsFlowToTheChosenHandler() throws Exception {
		Activity docs = openDocuments("zhangwei");
		ListView list = (ListView) docs.findViewById(R.id.track_listview);
		View row = awaitRow(list, "发文标题:关于做好2016年防汛工作的通知");
		row.performClick();
		awaitRow(list, "发文标题:关于做好2016年防汛工作的通知").findViewById(R.id.btn_track_edit).performClick();
		final Activity form = Screens.next(docs);
		assertTrue(form instanceof DocumentListActivity);
		assertEquals("市政办发", text(form, R.id.edt_document_depart));
		((EditText) form.findViewById(R.id.edt_document_title)).setText("关于做好2016年防汛抗旱工作的通知");
		form.findViewById(R.id.tv_chosewritting).performClick();
		final ListView words = (ListView) dialogWith(R.id.chosewrite_listview).findViewById(R.id.chosewrite_listview);
		awaitRow(words, "市政发").performClick();
		assertEquals("市政发", text(form, R.id.edt_document_depart));
		form.findViewById(R.id.btn_document_save).performClick();
		final JSONObject doc = row("dispatch_docs", "Id", 1);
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
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.texts(flow).contains("处室审核");
			}
		}));
		flow.findViewById(R.id.btn_signedflow_chose).performClick();
		final Dialog picker = dialogWith(R.id.chk_signed_operator);
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return picker.findViewById(R.id.layout_person_signedchose).getVisibility() == View.VISIBLE;
			}
		}));
		picker.findViewById(R.id.chk_signed_operator).performClick();
		checkBox(picker, "李娜").setChecked(true);
		picker.findViewById(R.id.layout_chosesigned_save).performClick();
		assertEquals("李娜", text(flow, R.id.edt_dealwithperson));
		Screens.shot(flow, "documents-flow");
		flow.findViewById(R.id.btn_signedflow_save).performClick();
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return flow.isFinishing();
			}
		}));
		assertEquals("审核中", doc.getString("SHZT"));
		JSONObject waiting = row("flow_todo", "SqID", doc.getString("SqID"), "blStatus", 2);
		assertEquals(2, waiting.getInt("UserID"));
		assertEquals(162, waiting.getInt("NodeID"));
		Activity list3 = openDocuments("zhangwei");
		View sent = awaitRow((ListView) list3.findViewById(R.id.track_listview), "发文标题:关于做好2016年防汛抗旱工作的通知");
		assertTrue(contains(sent, "审核中"));
	}

	@Test
	public void aDocumentWithoutTitleIsRefused() throws Exception {
		Activity docs = openDocuments("zhangwei");
		ListView list = (ListView) docs.findViewById(R.id.track_listview);
		awaitRow(list, "发文标题:关于召开全市安全生产工作会议的通知").performClick();
		awaitRow(list, "发文标题:关于召开全市安全生产工作会议的通知").findViewById(R.id.btn_track_edit).performClick();
		Activity form = Screens.next(docs);
		((EditText) form.findViewById(R.id.edt_document_title)).setText("");
		form.findViewById(R.id.btn_document_submit).performClick();
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast("请填写公文标题");
			}
		}));
		assertEquals("未提交", row("dispatch_docs", "Id", 2).getString("SHZT"));
	}

	// ---- helpers ----

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Waits until the list shows a row with the text, and returns that row. */
	static View awaitRow(final ListView list, final String text) {
		final View[] found = new View[1];
		assertTrue("no row " + text, Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
				list.layout(0, 0, 1080, 4000);
				for (int i = 0; i < list.getChildCount(); i++)
					if (contains(list.getChildAt(i), text))
						found[0] = list.getChildAt(i);
				return found[0] != null;
			}
		}));
		return found[0];
	}

	private static boolean contains(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (contains(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	/** The latest shown dialog holding a view with the id (progress dialogs come and go beside it). */
	static Dialog dialogWith(int id) {
		java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).findViewById(id) != null)
				return shown.get(i);
		throw new AssertionError("no dialog with view " + id);
	}

	/** Waits for the check box with the text in a dialog. */
	static CheckBox checkBox(final Dialog dialog, final String text) {
		final CheckBox[] found = new CheckBox[1];
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				found[0] = find(dialog.getWindow().getDecorView(), text);
				return found[0] != null;
			}
		}));
		return found[0];
	}

	private static CheckBox find(View view, String text) {
		if (view instanceof CheckBox && ((CheckBox) view).getText().toString().equals(text))
			return (CheckBox) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				CheckBox c = find(((ViewGroup) view).getChildAt(i), text);
				if (c != null)
					return c;
			}
		return null;
	}

	/** Waits for the screen that the given one starts next. */
	static Activity awaitNext(final Activity from) {
		final Activity[] next = new Activity[1];
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = Screens.next(from);
				return next[0] != null;
			}
		}));
		return next[0];
	}

	/** The last row of a stand-in table whose fields equal the values (pairs of field, value). */
	static JSONObject row(String table, Object... match) throws Exception {
		JSONArray rows = Screens.server().table(table);
		for (int i = rows.length() - 1; i >= 0; i--) {
			boolean all = true;
			for (int k = 0; k < match.length; k += 2)
				all &= rows.getJSONObject(i).optString((String) match[k]).equals(String.valueOf(match[k + 1]));
			if (all)
				return rows.getJSONObject(i);
		}
		throw new AssertionError("no " + table + " row like " + java.util.Arrays.toString(match));
	}
}
