/*
 * Logs staff in, opens their waiting list on desk tile 8 and takes one item to its feedback
 * screen. There it submits an opinion with either the approve or the reject button. After an
 * approval the flow screen follows, where a next handler is picked or the flow ends at the last
 * node. Results are checked in the server tables through Screens.newest and in the lists other
 * accounts see, using row helpers from DocumentJobsTest. openItem waits for the opinions loaded so
 * far before returning, so submit always types into a screen that has finished loading.
 */
package com.alnolin.spurmountaion;

import static com.alnolin.spurmountaion.DocumentJobsTest.awaitRow;
import static com.alnolin.spurmountaion.DocumentJobsTest.awaitToast;
import static com.alnolin.spurmountaion.DocumentJobsTest.clickItem;
import static com.alnolin.spurmountaion.DocumentJobsTest.findRow;
import static com.alnolin.spurmountaion.Screens.awaitFinish;
import static com.alnolin.spurmountaion.Screens.awaitNext;
import static com.alnolin.spurmountaion.Screens.newest;
import static com.alnolin.spurmountaion.Screens.pickHandler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.util.ReflectionHelpers;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.dialog.LoadProgressDialog;
import com.alnolin.spurmountaion.activitys.SignedFeedbackActivity;
import com.alnolin.spurmountaion.activitys.SignedFlowPathActivity;
import com.alnolin.spurmountaion.activitys.WaitMattersActivity;

/** Act on what waits for me on a signing flow and route it on. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalJobsTest {

	@Before
	public void setUp() throws Exception {
		Screens.server();
	}

	/** Desk tile 8 lists what waits for the staff member. */
	private static Activity openWaiting(String account) {
		Activity waiting = Screens.tile(Screens.login(account, "123456"), 8);
		// instanceof accepts a subclass too, unlike the class equality used in the other tests.
		assertTrue(waiting instanceof WaitMattersActivity);
		return waiting;
	}

	/** Opens the waiting item with the title and waits for its opinions so far. */
	private static Activity openItem(Activity waiting, String title) {
		clickItem((ListView) waiting.findViewById(R.id.wait_listview), title);
		final Activity feedback = Screens.next(waiting);
		assertTrue(feedback instanceof SignedFeedbackActivity);
		// The item's existing opinion list is awaited until it shows a row with "提交" in it, which
		// marks the screen as loaded.
		awaitRow((ListView) feedback.findViewById(R.id.signed_listview), "提交");
		return feedback;
	}

	private static void submit(Activity feedback, int button, String opinion) {
		((EditText) feedback.findViewById(R.id.edt_approval_opinion)).setText(opinion);
		feedback.findViewById(button).performClick();
		// Both approval and rejection are expected to close the feedback screen, since this waits
		// for it to finish either way.
		awaitFinish(feedback);
	}

	@Test
	public void approvedItemGoesOnToTheNextNodeAndHandler() throws Exception {
		Activity waiting = openWaiting("wangqiang");
		Activity feedback = openItem(waiting, "关于开展节能宣传周活动的通知");
		submit(feedback, R.id.layout_signed_submit, "同意，请分管领导审核。");
		final Activity flow = awaitNext(feedback);
		assertTrue(flow instanceof SignedFlowPathActivity);
		assertTrue(Screens.await(Screens.shows(flow, "分管领导审核")));
		// At an ordinary node the flow screen shows the next node, and a handler has to be picked
		// before saving.
		pickHandler(flow, "刘洋");
		flow.findViewById(R.id.btn_signedflow_save).performClick();
		awaitFinish(flow);
		JSONObject mine = newest("flow_todo", "Id", 9);
		assertEquals(1, mine.getInt("blStatus"));
		assertEquals("同意，请分管领导审核。", mine.getString("QbIdea"));
		JSONObject next = newest("flow_todo", "SqID", 4, "blStatus", 2);
		assertEquals(4, next.getInt("UserID"));
		assertEquals(163, next.getInt("NodeID"));
		Activity again = openWaiting("wangqiang");
		final ListView mineList = (ListView) again.findViewById(R.id.wait_listview);
		// Waiting for another of my items first proves the list has loaded, so the null check
		// below cannot pass on a list that is still empty.
		awaitRow(mineList, "市委办公室关于报送年度工作总结的通知");
		assertEquals(null, findRow(mineList, "关于开展节能宣传周活动的通知"));
		Activity theirs = openWaiting("liuyang");
		// The passed item must show up for the handler picked, on a row that shows both its title
		// and the flow's name.
		awaitRow((ListView) theirs.findViewById(R.id.wait_listview), "关于开展节能宣传周活动的通知", "发文流程");
	}

	@Test
	public void approvalAtTheLastNodeEndsTheFlowAndLeavesMyList() throws Exception {
		final Activity waiting = openWaiting("zhangwei");
		Activity feedback = openItem(waiting, "关于做好2016年度政务信息报送工作的通知");
		submit(feedback, R.id.layout_signed_submit, "同意签发。");
		final Activity flow = awaitNext(feedback);
		// At the last node the flow screen says that submitting ends the flow, and it is saved
		// without picking a handler.
		assertTrue(Screens.await(Screens.shows(flow, "已是最后一个节点，提交后流程结束")));
		flow.findViewById(R.id.btn_signedflow_save).performClick();
		awaitFinish(flow);
		assertEquals("已审核", newest("dispatch_docs", "Id", 10).getString("SHZT"));
		assertEquals("approved", newest("flow_instances", "SqID", 9).getString("Status"));
		// back on the waiting list, which reloads as it comes to the front
		((Instrumentation) ReflectionHelpers.getField(waiting, "mInstrumentation")).callActivityOnResume(waiting);
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return findRow((ListView) waiting.findViewById(R.id.wait_listview), "关于做好2016年度政务信息报送工作的通知") == null;
			}
		}));
		Activity docs = openDocumentsOf("lina");
		// The author's document list on tile 2 shows the new state on the document's row.
		awaitRow((ListView) docs.findViewById(R.id.track_listview), "发文标题:关于做好2016年度政务信息报送工作的通知", "已审核");
	}

	@Test
	public void rejectionEndsTheFlowAndTheDocumentFails() throws Exception {
		Activity waiting = openWaiting("wangqiang");
		Activity feedback = openItem(waiting, "关于调整机关食堂供餐时间的通知");
		submit(feedback, R.id.layout_signed_nopass, "供餐时间需再征求意见。");
		// A rejection ends the flow with this toast and opens no flow screen, and no
		// LoadProgressDialog may still be showing.
		awaitToast("审批不通过，流程已结束");
		for (android.app.Dialog d : ShadowDialog.getShownDialogs())
			assertFalse("progress dialog left showing", d instanceof LoadProgressDialog && d.isShowing());
		assertEquals(null, Screens.next(feedback));
		assertEquals("审核失败", newest("dispatch_docs", "Id", 8).getString("SHZT"));
		assertEquals("供餐时间需再征求意见。", newest("flow_todo", "Id", 11).getString("QbIdea"));
	}

	@Test
	public void leaveApprovedAtTheLastNodeIsGrantedAndARejectedOneRefused() throws Exception {
		Activity waiting = openWaiting("liuyang");
		Activity feedback = openItem(waiting, "李娜的请假申请：参加培训");
		// A leave request has no layout_content_fj area shown.
		assertEquals(View.GONE, feedback.findViewById(R.id.layout_content_fj).getVisibility());
		submit(feedback, R.id.layout_signed_submit, "同意。");
		final Activity flow = awaitNext(feedback);
		assertTrue(Screens.await(Screens.shows(flow, "已是最后一个节点，提交后流程结束")));
		flow.findViewById(R.id.btn_signedflow_save).performClick();
		awaitFinish(flow);
		// The second leave request is opened from a fresh login, since the first feedback screen
		// has finished.
		feedback = openItem(openWaiting("liuyang"), "李娜的请假申请：家中有事");
		submit(feedback, R.id.layout_signed_nopass, "近期工作紧张，请调整时间。");

		Activity desk = Screens.login("lina", "123456");
		((ViewGroup) desk.findViewById(R.id.mobile_gridview)).getChildAt(7).findViewById(R.id.layout_mobile).performClick();
		Activity attendance = Screens.next(desk);
		ListView leaves = (ListView) attendance.findViewById(R.id.leavemanage_listview);
		awaitRow(leaves, "参加培训", "请假成功");
		awaitRow(leaves, "家中有事", "请假失败");
	}

	@Test
	public void anEmptyOpinionIsRefused() throws Exception {
		Activity waiting = openWaiting("lina");
		Activity feedback = openItem(waiting, "市委办公室关于报送年度工作总结的通知");
		((EditText) feedback.findViewById(R.id.edt_approval_opinion)).setText("  ");
		feedback.findViewById(R.id.layout_signed_submit).performClick();
		awaitToast("请输入内容");
		assertEquals(2, newest("flow_todo", "Id", 18).getInt("blStatus"));
	}

	private static Activity openDocumentsOf(String account) {
		return Screens.tile(Screens.login(account, "123456"), 2);
	}
}
