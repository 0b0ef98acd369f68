/*
 * Robolectric tests of tab 1's citizen-facing flows: complaints to units, letters to two
 * mailboxes, comments on letters, microblog posts, the mayor's question pages and opinion
 * collection. Forms are filled through the screens, with text-message codes read back from the
 * server's sms_codes table. Each submission is then checked twice: in the rows the server stored
 * (found with newest or counted with select), and in the screens that list them afterwards. The
 * helpers share one pattern: start MainTabActivity with openTile, open a tile, then wait through
 * rowView, awaitNext or Screens.await for asynchronous loads before tapping anything. Waiting
 * first matters because a tap on a list that has not loaded would find no child view.
 */
package com.alnolin.spurmountaion;

import static com.alnolin.spurmountaion.Screens.newest;
import static com.alnolin.spurmountaion.Screens.text;
import static com.alnolin.spurmountaion.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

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

import com.alnolin.spurmountaion.activitys.CommentActivity;
import com.alnolin.spurmountaion.activitys.CommentaryListActivity;
import com.alnolin.spurmountaion.activitys.GovernmentBlogDetailsActivity;
import com.alnolin.spurmountaion.activitys.HotTopicDetailActivity;
import com.alnolin.spurmountaion.activitys.LettersDetailsActivity;
import com.alnolin.spurmountaion.activitys.LettersListActivity;
import com.alnolin.spurmountaion.activitys.MainTabActivity;
import com.alnolin.spurmountaion.activitys.MayorMailboxActivity;
import com.alnolin.spurmountaion.activitys.MayorMeterDetailsActivity;
import com.alnolin.spurmountaion.activitys.QueryCodeActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.activitys.SecretaryMailboxActivity;
import com.alnolin.spurmountaion.activitys.WantComplainActivity;
import com.alnolin.spurmountaion.activitys.WantSuggestionActivity;
import com.alnolin.spurmountaion.activitys.WriteLetterActivity;
import com.alnolin.spurmountaion.activitys.WriteLetterDetailActivity;
import com.alnolin.views.pageview.GoldIdeaPageView;
import com.alnolin.views.pageview.PractitionersPageView;
import com.alnolin.views.pageview.QuestionWindowPageView;
import com.alnolin.views.pageview.ThinkerPageView;
import com.alnolin.views.pulldownview.PullToRefreshGridView;

/**
 * Tab 1: complaints to units, letters and comments, the mayor's and secretary's mailboxes,
 * hot topics, microblogs, the mayor's questions and opinion collection.
 */
@RunWith(RobolectricTestRunner.class)
public class PeoplesVoiceJobsTest {

	@Before
	public void setUp() throws Exception {
		// Fetches the server object before each test, so its tables are ready before the first
		// screen starts.
		Screens.server();
	}

	@Test
	public void complaintToAUnitIsStoredAndGetsItsCodes() throws Exception {
		Activity letters = openUnit(0);
		Intent unit = letters.getIntent();
		// Unit 0 of the first sector must arrive with ID 201 in its intent.
		assertEquals(201, unit.getIntExtra("ID", -1));
		// Waits for the unit's first letter row, so the list has loaded before layout_work opens
		// the complaint form.
		rowView(letters, R.id.listview_letters, 0);
		letters.findViewById(R.id.layout_work).performClick();
		Activity write = Screens.next(letters);
		assertEquals(WantComplainActivity.class, write.getClass());
		final Spinner depts = (Spinner) write.findViewById(R.id.spinner_address);
		// The department spinner is filled asynchronously; polling until it holds two entries
		// keeps setSelection(1) from running on an empty adapter.
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return depts.getAdapter() != null && depts.getAdapter().getCount() == 2;
			}
		}));
		depts.setSelection(1);
		type(write, R.id.edt_username, "测试投诉人");
		type(write, R.id.edt_letterstitle, "投诉：办事窗口排队太久");
		type(write, R.id.edt_lettercontent, "周一上午排队两个小时。");
		type(write, R.id.edt_writeletter_code, smsCode(write, "13900000011"));
		write.findViewById(R.id.btn_complainsubmit).performClick();	// with the purpose checked by default
		// The submit answers asynchronously, so awaitNext polls until the codes screen has
		// actually been started.
		Activity codes = awaitNext(write);
		assertEquals(QueryCodeActivity.class, codes.getClass());
		// Looks the new letter up by its title and checks its stored model, department and
		// purpose. The codes screen must then show that row's sq_code and query_code.
		JSONObject letter = newest("letters", "sq_title", "投诉：办事窗口排队太久");
		assertEquals(64, letter.getInt("model_id"));
		assertEquals(202, letter.getInt("do_dept"));
		assertEquals("政策咨询", letter.getString("pur_name"));
		assertEquals(letter.getString("sq_code"), text(codes, R.id.txt_letternumber));
		assertEquals(letter.getString("query_code"), text(codes, R.id.txt_querycode));
	}

	@Test
	public void aUnitsLetterOpensAndTakesACommentThatItsCommentListShows() throws Exception {
		Activity letters = openUnit(0);
		View first = rowView(letters, R.id.listview_letters, 0);
		// The first row's title is used to find the letter row that the list shows first.
		final JSONObject letter = newest("letters", "sq_title", ((TextView) first.findViewById(R.id.item_letterstitle)).getText());
		first.findViewById(R.id.item_letterscontent).performClick();
		Activity details = Screens.next(letters);
		assertEquals(LettersDetailsActivity.class, details.getClass());
		assertEquals("标题：" + letter.getString("sq_title"), text(details, R.id.item_lettersdetails_title));
		details.findViewById(R.id.layout_wantcommtent).performClick();
		Activity comment = Screens.next(details);
		assertEquals(CommentActivity.class, comment.getClass());
		type(comment, R.id.edt_comment_content, "感谢回复，问题已解决。");
		type(comment, R.id.edt_writeletter_code, smsCode(comment, "13900000012"));
		comment.findViewById(R.id.btn_comment).performClick();
		assertTrue(Screens.await(Screens.toast("发表成功")));
		// The comment is stored under the same sq_id as the letter it was written on.
		assertEquals(letter.getInt("sq_id"), newest("letter_comments", "cmt_content", "感谢回复，问题已解决。").getInt("sq_id"));

		// Reopens the unit so the list reloads with the new comment count.
		letters = openUnit(0);
		first = rowView(letters, R.id.listview_letters, 0);
		final TextView counter = (TextView) first.findViewById(R.id.item_commentcount);
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// The expected counter text is rebuilt from the live letter_comments count on
				// every poll, so the test does not depend on how many comments the seed data
				// already held.
				return counter.getText().toString().equals("[已有" + select("letter_comments", "sq_id", letter.getInt("sq_id")) + "条评论点击查看]");
			}
		}));
		counter.performClick();
		Activity list = Screens.next(letters);
		assertEquals(CommentaryListActivity.class, list.getClass());
		// The new comment must be the first data row of the comment list.
		View newest = rowView(list, R.id.commentlist_listview, 0);
		assertEquals("感谢回复，问题已解决。", ((TextView) newest.findViewById(R.id.tv_commentary_content)).getText().toString());
	}

	@Test
	public void lettersToTheMayorAndTheSecretaryGetCodesAndShowInTheirMailbox() throws Exception {
		// The three arrays are read by the same index: the tile, the mailbox screen it opens and
		// the model_id the letter must carry.
		int[] tiles = { R.id.layout_mayormailbox, R.id.layout_secretarymailbox };
		Class<?>[] boxes = { MayorMailboxActivity.class, SecretaryMailboxActivity.class };
		int[] models = { 2, 1 };
		for (int i = 0; i < tiles.length; i++) {
			Activity box = openTile(tiles[i]);
			assertEquals(boxes[i], box.getClass());
			box.findViewById(R.id.txt_word).performClick();
			Activity write = Screens.next(box);
			assertEquals(WriteLetterActivity.class, write.getClass());
			// Appending the model id keeps the two titles distinct, so newest finds each mailbox's
			// own letter.
			String title = "建议延长图书馆开放时间" + models[i];
			type(write, R.id.edt_writename, "测试写信人");
			type(write, R.id.edt_writeaddress, "本市幸福路1号");
			type(write, R.id.edt_writetitle, title);
			type(write, R.id.edt_writecontent, "希望周末开放到晚上九点。");
			// A different phone for each pass ("13900000020", then "13900000021") matters because
			// smsCode waits for a row with that phone. A reused phone would pass that wait at once
			// and return an older code.
			type(write, R.id.edt_writeletter_code, smsCode(write, "1390000002" + i));
			write.findViewById(R.id.btn_writesubmit).performClick();
			Activity codes = awaitNext(write);
			assertEquals(QueryCodeActivity.class, codes.getClass());
			JSONObject letter = newest("letters", "sq_title", title);
			assertEquals(models[i], letter.getInt("model_id"));
			assertEquals(letter.getString("query_code"), text(codes, R.id.txt_querycode));

			// The mailbox is reopened so its list reloads, and the new letter must be its first
			// row.
			box = openTile(tiles[i]);
			assertEquals(title, ((TextView) rowView(box, R.id.mailbox_listview, 0).findViewById(R.id.txt_title_new)).getText().toString());
		}
	}

	@Test
	public void aMailboxLetterOpensWithItsReply() throws Exception {
		Activity box = openTile(R.id.layout_mayormailbox);
		AbsListView list = (AbsListView) box.findViewById(R.id.mailbox_listview);
		View answered = null;
		// Walks the rows until the answered letter's title appears. There is no upper bound; the
		// loop ends only when the title is found or rowView's assertion fails.
		for (int i = 0; answered == null; i++) {
			View v = rowView(box, R.id.mailbox_listview, i);
			if (((TextView) v.findViewById(R.id.txt_title_new)).getText().toString().equals("建议增开夜班公交"))
				answered = v;
		}
		// The click position comes from the view itself, so the header row is accounted for.
		list.performItemClick(answered, list.getPositionForView(answered), 0);
		final Activity details = Screens.next(box);
		assertEquals(WriteLetterDetailActivity.class, details.getClass());
		final JSONObject letter = newest("letters", "sq_title", "建议增开夜班公交");
		// The details arrive asynchronously, so the test polls until the title matches before
		// reading the reply fields.
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return text(details, R.id.txt_wordtitle).equals(letter.getString("sq_title"));
			}
		}));
		assertEquals("交通部门正在论证夜班公交线路，年内开通。", text(details, R.id.txt_reply).trim());
		assertEquals("回复时间：2016-04-18", text(details, R.id.txt_replytime));
		assertTrue(text(details, R.id.txt_worddetails).contains("处理进度：已办结"));
	}

	@Test
	public void hotTopicsListTheHotlineLettersAndOpenOne() throws Exception {
		Activity hot = openTile(R.id.layout_HotTopic);
		View first = rowView(hot, R.id.mailbox_listview, 0);
		AbsListView list = (AbsListView) hot.findViewById(R.id.mailbox_listview);
		final String title = ((TextView) first.findViewById(R.id.txt_title_new)).getText().toString();
		// The first hot topic must be a letter whose do_dept is 130.
		assertEquals(130, newest("letters", "sq_title", title).getInt("do_dept"));
		list.performItemClick(first, list.getPositionForView(first), 0);
		final Activity details = Screens.next(hot);
		assertEquals(HotTopicDetailActivity.class, details.getClass());
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return text(details, R.id.txt_wordtitle).equals(title);
			}
		}));
		assertEquals("回复单位：市民热线办公室", text(details, R.id.txt_replydepart));
	}

	@Test
	public void eachMicroblogAccountListsItsPostsAndOpensOne() throws Exception {
		Activity blog = openTile(R.id.layout_blog);
		int[] buttons = { R.id.bt_blog_city, R.id.bt_blog_Wukou, R.id.bt_blog_HuiNong, R.id.bt_blog_Pingluo };
		int[] grids = { R.id.blog_city_gridview, R.id.blog_Wukou_gridview, R.id.blog_HuiNong_gridview, R.id.blog_Pingluo_gridview };
		// The four arrays are read by the same index: the account button, its grid and the cat_id
		// its posts carry.
		int[] cats = { 13942, 14212, 14213, 14214 };
		for (int i = 0; i < buttons.length; i++) {
			blog.findViewById(buttons[i]).performClick();
			final View holder = blog.findViewById(grids[i]);
			final int cat = cats[i];
			assertTrue(Screens.await(new Callable<Boolean>() {
				public Boolean call() throws Exception {
					AdapterView<?> g = gridOf(holder);
					// Waits until the grid shows exactly as many posts as the info table has for
					// that category, which proves the whole list loaded and not just its first
					// items.
					return g.getChildCount() > 0 && g.getChildCount() == select("info", "cat_id", cat);
				}
			}));
			// Only the first account goes on to open a post, checking that the web view loads the
			// row's content_url.
			if (i > 0)
				continue;
			AdapterView<?> g = gridOf(holder);
			View post = g.getChildAt(0);
			JSONObject row = newest("info", "title", ((TextView) post.findViewById(R.id.grid_news_content)).getText());
			assertEquals(cat, row.getInt("cat_id"));
			// The grid has no header, so position 0 is the first post.
			g.performItemClick(post, 0, 0);
			Activity details = Screens.next(blog);
			assertEquals(GovernmentBlogDetailsActivity.class, details.getClass());
			assertEquals(row.getString("content_url"), shadowOf((WebView) details.findViewById(R.id.bolg_webview)).getLastLoadedUrl());
		}
	}

	@Test
	public void theMayorsQuestionsListEachPageAndTakeASuggestionThatTheTopicShows() throws Exception {
		Activity meter = openTile(R.id.layout_mayormeter);
		int[] radios = { R.id.rbt_thinker, R.id.rbt_questionwindow, R.id.rbt_practitioners, R.id.rbt_goldidea };
		Class<?>[] pages = { ThinkerPageView.class, QuestionWindowPageView.class, PractitionersPageView.class, GoldIdeaPageView.class };
		// cats holds the gbcat_id for each radio button's page.
		int[] cats = { 3, 12, 13, 14 };
		// Pages 3 down to 1 are only checked for their newest title. Page 0 is handled afterwards
		// because it is the one the suggestion is made on.
		for (int i = radios.length - 1; i >= 1; i--) {
			View first = rowView(page(meter, radios[i], pages[i]), R.id.listview_thinker, 0);
			assertEquals(newest("guest_topics", "gbcat_id", cats[i]).getString("title"), ((TextView) first.findViewById(R.id.txt_item_titlecontent)).getText().toString());
		}
		View page = page(meter, radios[0], pages[0]);
		View topic = rowView(page, R.id.listview_thinker, 0);
		assertEquals(newest("guest_topics", "gbcat_id", 3).getString("title"), ((TextView) topic.findViewById(R.id.txt_item_titlecontent)).getText().toString());
		((AbsListView) page.findViewById(R.id.listview_thinker)).performItemClick(topic, 1, 0);
		final Activity details = Screens.next(meter);
		assertEquals(MayorMeterDetailsActivity.class, details.getClass());
		final JSONObject row = newest("guest_topics", "gbcat_id", 3);
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return text(details, R.id.txtmayormetertitle).equals(row.getString("title"));
			}
		}));
		assertEquals("市长问计", text(details, R.id.txtTitle_work));
		details.findViewById(R.id.layout_work).performClick();
		Activity suggest = Screens.next(details);
		assertEquals(WantSuggestionActivity.class, suggest.getClass());
		type(suggest, R.id.edt_suggest_nickname, "热心市民");
		type(suggest, R.id.edt_suggest_title, "旧小区加装电梯");
		type(suggest, R.id.edt_suggest_content, "建议老旧小区改造时加装电梯。");
		type(suggest, R.id.edt_writeletter_code, smsCode(suggest, "13900000031"));
		suggest.findViewById(R.id.btn_suggest_submit).performClick();
		assertTrue(Screens.await(Screens.toast("保存成功")));
		// The stored message carries the topic's gbs_id, which ties the suggestion to the opened
		// topic.
		assertEquals(row.getInt("gbs_id"), newest("guest_messages", "title", "旧小区加装电梯").getInt("gbs_id"));

		// Starting the details again with the same intent reloads its messages, and the new
		// suggestion must be the first row.
		Activity again = Screens.start(details.getIntent());
		View newest = rowView(again, R.id.listview_mayormeterdetails, 0);
		assertEquals("热心市民", ((TextView) newest.findViewById(R.id.item_mayor_nickname)).getText().toString());
		assertEquals("建议老旧小区改造时加装电梯。", ((TextView) newest.findViewById(R.id.item_mayor_content)).getText().toString());
	}

	@Test
	public void anOpinionCollectionOpensItsTopicAndItsSuggestionForm() throws Exception {
		Activity opinions = openTile(R.id.layout_opinioncollection);
		View first = rowView(opinions, R.id.listview_opinion, 0);
		// The opinion list shows the newest topic with gbcat_id 15 first.
		final JSONObject row = newest("guest_topics", "gbcat_id", 15);
		assertEquals(row.getString("title"), ((TextView) first.findViewById(R.id.txt_item_titlecontent)).getText().toString());
		AbsListView list = (AbsListView) opinions.findViewById(R.id.listview_opinion);
		list.performItemClick(first, 1, 0);
		final Activity details = Screens.next(opinions);
		assertEquals(MayorMeterDetailsActivity.class, details.getClass());
		// Opinion collection reuses the mayor's details screen under its own title.
		assertEquals("意见征集", text(details, R.id.txtTitle_work));
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return text(details, R.id.txtmayormeterdate).equals("发布时间：" + row.getString("publish_time"));
			}
		}));
		details.findViewById(R.id.layout_work).performClick();
		Activity suggest = Screens.next(details);
		assertEquals(WantSuggestionActivity.class, suggest.getClass());
		// The suggestion form receives the topic's gbs_id as its ID extra.
		assertEquals(row.getInt("gbs_id"), suggest.getIntent().getIntExtra("ID", -1));
	}

	@Test
	public void formsRefuseEmptyFieldsAndAWrongCode() throws Exception {
		// Each form is started directly with the extras it needs. The synchronous
		// getTextOfLatestToast checks show that validation runs before any request is sent.
		Activity complain = Screens.start(new Intent(RuntimeEnvironment.getApplication(), WantComplainActivity.class).putExtra("ModelID", 64).putExtra("PID", 118));
		complain.findViewById(R.id.btn_complainsubmit).performClick();
		assertEquals("请输入信件标题", ShadowToast.getTextOfLatestToast());
		type(complain, R.id.edt_letterstitle, "没有验证码的来信");
		type(complain, R.id.edt_lettercontent, "内容");
		type(complain, R.id.edt_username, "某人");
		// A code is typed without ever being requested, so the server holds no code for it.
		type(complain, R.id.edt_writeletter_code, "123456");
		complain.findViewById(R.id.btn_complainsubmit).performClick();
		assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());

		Activity letter = Screens.start(new Intent(RuntimeEnvironment.getApplication(), WriteLetterActivity.class).putExtra("ModelID", 2));
		// Asking for a code with no phone number is refused before any request is made.
		letter.findViewById(R.id.btn_getindentify).performClick();
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		letter.findViewById(R.id.btn_writesubmit).performClick();
		assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

		Activity comment = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("sq_id", 1));
		type(comment, R.id.edt_comment_content, "没有验证码的评论");
		type(comment, R.id.edt_writephone_code, "13900000041");
		type(comment, R.id.edt_writeletter_code, "123456");
		comment.findViewById(R.id.btn_comment).performClick();
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());

		Activity suggest = Screens.start(new Intent(RuntimeEnvironment.getApplication(), WantSuggestionActivity.class).putExtra("ID", 501));
		suggest.findViewById(R.id.btn_suggest_submit).performClick();
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		// Waits 200 ms so any request sent by mistake has time to be stored. The sum of both
		// counts must still be zero.
		Screens.settle(200);
		assertEquals(0, select("letters", "sq_title", "没有验证码的来信") + select("letter_comments", "cmt_content", "没有验证码的评论"));
	}

	@Test
	public void failedAnswersAreReported() throws Exception {
		// the stand-in refuses a suggestion on a topic it does not have
		Activity suggest = Screens.start(new Intent(RuntimeEnvironment.getApplication(), WantSuggestionActivity.class).putExtra("ID", 999));
		type(suggest, R.id.edt_suggest_nickname, "某人");
		type(suggest, R.id.edt_suggest_title, "无此话题");
		type(suggest, R.id.edt_suggest_content, "内容");
		type(suggest, R.id.edt_writeletter_code, smsCode(suggest, "13900000051"));
		suggest.findViewById(R.id.btn_suggest_submit).performClick();
		assertTrue(Screens.await(Screens.toast("保存失败")));
		assertEquals(0, select("guest_messages", "title", "无此话题"));

		// no answer at all: the mailbox stays empty and says so
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		closed.close();
		try {
			Activity box = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MayorMailboxActivity.class));
			assertTrue(Screens.await(Screens.toast("网络请求失败，请稍后重试")));
			// The adapter counts two rows besides the data, as rowView's index + 2 also assumes,
			// so a count of 2 means no letters were loaded.
			assertEquals(0, ((AbsListView) box.findViewById(R.id.mailbox_listview)).getAdapter().getCount() - 2);
		} finally {
			// Calls Screens.server() again even when an assertion fails, as setUp does before
			// every test.
			Screens.server();
		}
	}

	// ---- helpers ----

	private Activity main;

	/** Tab 1, then one of its tiles. */
	private Activity openTile(int tile) {
		main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
		// This frame switches to tab 1. Idling the main looper lets the tab's views lay out before
		// the tile is clicked.
		main.findViewById(R.id.frame_szsrmzfw).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(tile).performClick();
		return Screens.next(main);
	}

	/** Tab 1, 我要投诉, the first sector's unit at index. */
	private Activity openUnit(int index) throws Exception {
		Activity sectors = openTile(R.id.layout_wantcomplaint);
		final AbsListView units = (AbsListView) sectors.findViewById(R.id.listview_units);
		// The unit list loads asynchronously, so the test waits for at least one child before
		// clicking index.
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return units.getChildCount() > 0;
			}
		}));
		// This list has no header offset, so the child index and the item position are the same.
		units.performItemClick(units.getChildAt(index), index, 0);
		Activity letters = Screens.next(sectors);
		assertEquals(LettersListActivity.class, letters.getClass());
		return letters;
	}

	/** The view of data row index in an XListView (its header is position 0), once loaded. */
	private static View rowView(Activity activity, int listId, int index) {
		return rowView(activity.getWindow().getDecorView(), listId, index);
	}

	private static View rowView(View root, int listId, final int index) {
		final AbsListView list = (AbsListView) root.findViewById(listId);
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				// The header is position 0, so data row index is child index + 1 - firstVisible.
				// The adapter must count more than index + 2 rows, meaning the header plus one
				// more extra row. For index 0 with the first visible position at 0, child 1 is
				// returned once the count exceeds 2.
				return list.getAdapter() != null && list.getAdapter().getCount() > index + 2
						&& list.getChildCount() > index + 1 - list.getFirstVisiblePosition();
			}
		}));
		return list.getChildAt(index + 1 - list.getFirstVisiblePosition());
	}

	/** Checks a radio button of the mayor's questions and returns the page it shows. */
	private static View page(Activity meter, int radio, Class<?> type) {
		meter.findViewById(radio).performClick();
		// Waits 100 ms for the page switch. The pager keeps several pages attached, so the wanted
		// page is found by its class; the test fails if none matches.
		Screens.settle(100);
		ViewPager pager = (ViewPager) meter.findViewById(R.id.mayormeter_viewpager);
		for (int k = 0; k < pager.getChildCount(); k++)
			if (type.isInstance(pager.getChildAt(k)))
				return pager.getChildAt(k);
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	private static AdapterView<?> gridOf(View holder) {
		return ((PullToRefreshGridView) holder).getRefreshableView();
	}

	/** Asks the screen for a text-message code and returns the code the stand-in sent to the phone. */
	private static String smsCode(Activity screen, final String phone) throws Exception {
		type(screen, R.id.edt_writephone_code, phone);
		screen.findViewById(R.id.btn_getindentify).performClick();
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				Dialog d = ShadowDialog.getLatestDialog();
				// Waits until a code row exists for this phone and the request's dialog, if any,
				// is no longer showing.
				return select("sms_codes", "sq_phone", phone) > 0 && (d == null || !d.isShowing());
			}
		}));
		JSONArray codes = Screens.server().table("sms_codes");
		String code = null;
		// Keeps the last matching row, so the most recently stored code for the phone is returned,
		// or null if none exists.
		for (int i = 0; i < codes.length(); i++)
			if (codes.getJSONObject(i).getString("sq_phone").equals(phone))
				code = codes.getJSONObject(i).getString("code");
		return code;
	}

	private static Activity awaitNext(final Activity from) {
		final Intent[] next = new Intent[1];
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				// peek leaves the intent in place, so Screens.next can still take it. The
				// one-element array lets the anonymous class hand its result out.
				next[0] = shadowOf(from).peekNextStartedActivity();
				return next[0] != null;
			}
		}));
		return Screens.next(from);
	}

	private static int select(String table, String field, Object value) throws Exception {
		JSONArray rows = Screens.server().table(table);
		int n = 0;
		for (int i = 0; i < rows.length(); i++)
			n += rows.getJSONObject(i).optString(field).equals(String.valueOf(value)) ? 1 : 0;
		return n;
	}
}
