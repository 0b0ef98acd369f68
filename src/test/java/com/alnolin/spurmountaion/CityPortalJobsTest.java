/*
 * Starts MainTabActivity, switches to the city portal tab and opens portal screens from its
 * buttons. The tests compare what the screens' lists and grids show with rows read from the
 * server's tables through Screens.server().table. rows orders a category's rows newest first, as
 * the lists show them. The ListView checks subtract 2 from the adapter count for the pull header
 * and the load-more footer, so list position 1 is the first row of data. assertArticle checks that
 * the last screen started is NewsDetailsActivity, showing the row's title and date, with the row's
 * content loaded into the WebView. One test makes requests fail by setting http.proxyPort to a
 * closed port.
 */
package com.alnolin.spurmountaion;

import static com.alnolin.spurmountaion.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alnolin.spurmountaion.activitys.AuthorityReleaseActivity;
import com.alnolin.spurmountaion.activitys.CharacteristicSnackActivity;
import com.alnolin.spurmountaion.activitys.CityStyleActivity;
import com.alnolin.spurmountaion.activitys.CityofOnlineListActivity;
import com.alnolin.spurmountaion.activitys.EcologicalCivilizationActivity;
import com.alnolin.spurmountaion.activitys.GaestgiverietHotelActivity;
import com.alnolin.spurmountaion.activitys.GreentownStoryActivity;
import com.alnolin.spurmountaion.activitys.IntoSpurMountaionActivity;
import com.alnolin.spurmountaion.activitys.LeaderWindowActivity;
import com.alnolin.spurmountaion.activitys.LighthouseListActivity;
import com.alnolin.spurmountaion.activitys.MainTabActivity;
import com.alnolin.spurmountaion.activitys.NetworkMediaListActivity;
import com.alnolin.spurmountaion.activitys.NewsDetailsActivity;
import com.alnolin.spurmountaion.activitys.NewsListActivity;
import com.alnolin.spurmountaion.activitys.PersonInfoActivity;
import com.alnolin.spurmountaion.activitys.PhotosNewsListActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.activitys.SpecialTypeActivity;
import com.alnolin.spurmountaion.activitys.SpurNewsActivity;
import com.alnolin.spurmountaion.activitys.TopicNewsListActivity;
import com.alnolin.spurmountaion.activitys.TourismCommodityActivity;
import com.alnolin.spurmountaion.activitys.TouristAttractionsActivity;
import com.alnolin.spurmountaion.activitys.TravelRouteActivity;
import com.alnolin.views.pulldownview.PullToRefreshGridView;

/**
 * Discover the city, tourism and city-life lists, news channels, special topics,
 * authoritative releases, leaders: all from tab 0 (the city portal).
 */
@RunWith(RobolectricTestRunner.class)
public class CityPortalJobsTest {

	/**
	 * The tab activity started in setUp; every test opens its screens from it.
	 */
	private Activity main;

	@Before
	public void setUp() throws Exception {
		Screens.server();
		main = Screens.start(new Intent(Screens.launch(), MainTabActivity.class));
		main.findViewById(R.id.frame_szsnet).performClick();
		// Runs the tasks posted to the main looper so the tab switch is done before a test clicks
		// the tab's buttons.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void discoverTheCityMenusShowTheirEntriesAndOpenThem() throws Exception {
		Activity into = open(R.id.btn_enterspur, IntoSpurMountaionActivity.class);
		int[] grids = { R.id.openmenu_gridview, R.id.affluent_gridview, R.id.harmonious_gridview };
		// These grids have no header, so child k shows row k of the category at the same index,
		// newest first.
		int[] cats = { 14133, 14134, 14135 };
		for (int i = 0; i < grids.length; i++) {
			final GridView grid = (GridView) into.findViewById(grids[i]);
			final List<JSONObject> rows = rows(cats[i]);
			assertTrue(Screens.await(new Callable<Boolean>() {
				public Boolean call() {
					// Waits until the grid has laid out one child per row of its category.
					return grid.getChildCount() == rows.size();
				}
			}));
			for (int k = 0; k < rows.size(); k++)
				assertEquals(rows.get(k).getString("title"), text(grid.getChildAt(k), R.id.grid_name));
			// The second child opens the article of the second-newest row, rows.get(1).
			grid.getChildAt(1).performClick();
			assertArticle(into, rows.get(1));
		}
		// The fourth grid holds a fixed set of eight entries, which the next test follows one by
		// one.
		assertEquals(8, ((GridView) into.findViewById(R.id.beautiful_gridview)).getChildCount());
	}

	@Test
	public void tourismGridOpensEachCategorysListAndItsArticles() throws Exception {
		Activity into = open(R.id.btn_enterspur, IntoSpurMountaionActivity.class);
		GridView grid = (GridView) into.findViewById(R.id.beautiful_gridview);
		// Three parallel arrays: entry i opens screens[i], whose list has the id lists[i] and
		// shows category 14137 + i; for example, entry 3 opens TouristAttractionsActivity with
		// category 14140.
		Class<?>[] screens = { CityStyleActivity.class, EcologicalCivilizationActivity.class, GreentownStoryActivity.class,
				TouristAttractionsActivity.class, GaestgiverietHotelActivity.class, TravelRouteActivity.class,
				CharacteristicSnackActivity.class, TourismCommodityActivity.class };
		int[] lists = { R.id.citystyle_listview, R.id.ecocivilization_listview, R.id.greentownstory_listview,
				R.id.touristattraction_listview, R.id.gaesthotel_listview, R.id.travelroute_listview,
				R.id.charateristic_listview, R.id.tourismcommodity_listview };
		String[] names = into.getResources().getStringArray(R.array.beautiful_menu);
		for (int i = 0; i < screens.length; i++) {
			// The entry names come from the string array beautiful_menu, in grid order.
			assertEquals(names[i], text(grid.getChildAt(i), R.id.grid_name));
			grid.getChildAt(i).performClick();
			Activity list = Screens.next(into);
			assertEquals(screens[i], list.getClass());
			List<JSONObject> rows = rows(14137 + i);
			ListView listView = awaitRows(list, lists[i], rows.size());
			assertEquals(rows.get(0).getString("title"), rowTitle(listView, 1));
			// Position rows.size() is the last row of data, because the header takes position 0,
			// so it opens the oldest row, rows.get(rows.size() - 1).
			clickRow(listView, rows.size());
			assertArticle(list, rows.get(rows.size() - 1));
		}
	}

	@Test
	public void cityNewsPagesWithLoadMoreAndRefreshAndOpensAnArticle() throws Exception {
		Activity news = open(R.id.btn_spurnews, SpurNewsActivity.class);
		news.findViewById(R.id.layout_newsinthecity).performClick();
		Activity list = Screens.next(news);
		assertEquals(NewsListActivity.class, list.getClass());
		List<JSONObject> rows = rows(10747);
		// More than 13 rows are needed so that a second page exists.
		assertTrue(rows.size() > 13);
		// The first page holds 13 rows.
		ListView listView = awaitRows(list, R.id.thiscitynewslist_listview, 13);
		assertEquals(rows.get(0).getString("title"), rowTitle(listView, 1));

		// the footer loads page 2 after the 13 rows of page 1
		listView.setSelection(listView.getCount() - 1);
		Screens.settle(50);
		View footer = listView.getChildAt(listView.getChildCount() - 1);
		assertEquals("查看更多", text(footer, R.id.xlistview_footer_hint_textview));
		footer.performClick();
		// After page 2 the list holds at most 26 rows; with 20 rows in the category it would hold
		// 20.
		awaitRows(list, R.id.thiscitynewslist_listview, Math.min(rows.size(), 26));
		// Position 14 is the fourteenth row of data, the first one of page 2, so its article is
		// rows.get(13).
		clickRow(listView, 14);
		assertArticle(list, rows.get(13));

		// pulling down from the top reloads page 1 alone
		listView.setSelection(0);
		Screens.settle(50);
		// After the pull only the 13 rows of page 1 remain, so the refresh replaces the list
		// rather than adding to it.
		pull(listView, 600);
		awaitRows(list, R.id.thiscitynewslist_listview, 13);
	}

	@Test
	public void otherNewsChannelsListTheirNewsAndOpenArticles() throws Exception {
		Activity news = open(R.id.btn_spurnews, SpurNewsActivity.class);
		// Parallel arrays again: button i opens screens[i], which lists category cats[i].
		int[] rowsIds = { R.id.layout_hitcityonline, R.id.layout_exposuretable, R.id.layout_networkmedia };
		Class<?>[] screens = { CityofOnlineListActivity.class, LighthouseListActivity.class, NetworkMediaListActivity.class };
		int[] cats = { 13180, 12973, 12543 };
		for (int i = 0; i < screens.length; i++) {
			news.findViewById(rowsIds[i]).performClick();
			Activity list = Screens.next(news);
			assertEquals(screens[i], list.getClass());
			List<JSONObject> rows = rows(cats[i]);
			ListView listView = awaitRows(list, R.id.thiscitynewslist_listview, rows.size());
			assertEquals(rows.get(0).getString("title"), rowTitle(listView, 1));
			clickRow(listView, 1);
			assertArticle(list, rows.get(0));
		}

		// the photo news grid: pictures with titles, and the end of the list is told
		news.findViewById(R.id.layout_picturenews).performClick();
		Activity photos = Screens.next(news);
		assertEquals(PhotosNewsListActivity.class, photos.getClass());
		final List<JSONObject> rows = rows(10044);
		// The grid sits inside a PullToRefreshGridView and has no header row, so child k is row k.
		final GridView grid = ((PullToRefreshGridView) photos.findViewById(R.id.news_gridview)).getRefreshableView();
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getChildCount() == rows.size();
			}
		}));
		assertEquals(rows.get(0).getString("title"), text(grid.getChildAt(0), R.id.grid_news_content));
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertArticle(photos, rows.get(1));
	}

	@Test
	public void topicListOpensTheTopicsOwnCategoryAndItsArticle() throws Exception {
		Activity news = open(R.id.btn_spurnews, SpurNewsActivity.class);
		news.findViewById(R.id.layout_subjectnews).performClick();
		Activity topics = Screens.next(news);
		assertEquals(TopicNewsListActivity.class, topics.getClass());
		List<JSONObject> rows = rows(10051);
		ListView listView = awaitRows(topics, R.id.thiscitynewslist_listview, rows.size());
		assertEquals(rows.get(0).getString("title"), rowTitle(listView, 1));
		clickRow(listView, 1);
		Activity special = Screens.next(topics);
		assertEquals(SpecialTypeActivity.class, special.getClass());
		String url = rows.get(0).getString("content_url");
		// The number after "cat_id=", which is 7 characters long, is parsed as the topic's own
		// category; a URL ending in "cat_id=123" gives 123. Anything after the number would make
		// parseInt throw.
		int cat = Integer.parseInt(url.substring(url.indexOf("cat_id=") + 7));
		List<JSONObject> items = rows(cat);
		ListView specials = awaitRows(special, R.id.specialtype_listview, items.size());
		assertEquals(items.get(0).getString("title"), rowTitle(specials, 1));
		clickRow(specials, 1);
		assertArticle(special, items.get(0));
	}

	@Test
	public void authorityReleasesListAndOpenAnArticle() throws Exception {
		Activity releases = open(R.id.btn_spurpublic, AuthorityReleaseActivity.class);
		List<JSONObject> rows = rows(10054);
		ListView listView = awaitRows(releases, R.id.authorityrelease_listview, rows.size());
		assertEquals(rows.get(0).getString("title"), rowTitle(listView, 1));
		clickRow(listView, 2);
		assertArticle(releases, rows.get(1));
	}

	@Test
	public void leaderWindowListsEachBodysLeadersAndOpensTheirWorkAndNews() throws Exception {
		final Activity window = open(R.id.btn_windowleader, LeaderWindowActivity.class);
		int[] radios = { R.id.window_rb_01, R.id.window_rb_02, R.id.window_rb_03, R.id.window_rb_04 };
		// Radio button i selects pager page i, which lists the ware rows with ware_id 15 + i.
		for (int i = 0; i < radios.length; i++) {
			window.findViewById(radios[i]).performClick();
			final JSONArray ware = select("ware", "ware_id", 15 + i);
			final int page = i;
			assertTrue(Screens.await(new Callable<Boolean>() {
				public Boolean call() throws Exception {
					// pageList is null until the pager has laid the page out; the count without
					// header and footer and the first leader's name must both match.
					ListView list = pageList(window, page);
					return list != null && list.isShown() && list.getAdapter().getCount() - 2 == ware.length()
							&& ware.getJSONObject(0).getString("title").equals(rowText(list, 1, R.id.txt_item_leadername));
				}
			}));
			assertEquals(ware.getJSONObject(0).getString("subtitle"), rowText(pageList(window, i), 1, R.id.txt_item_leadertitle));
		}

		// the government page's first leader: portfolio, then activity news, then an article
		window.findViewById(R.id.window_rb_03).performClick();
		// The third radio button shows page 2, whose rows are the ware rows with ware_id 17, as
		// read below.
		Screens.settle(300);
		ListView leaders = pageList(window, 2);
		clickRow(leaders, 1);
		final Activity person = Screens.next(window);
		assertEquals(PersonInfoActivity.class, person.getClass());
		JSONObject leader = select("ware", "ware_id", 17).getJSONObject(0);
		String link = leader.getString("content_url");
		// The leader's content_url carries the category, as in the topic test, which selects both
		// the profile row and the activity news.
		int cat = Integer.parseInt(link.substring(link.indexOf("cat_id=") + 7));
		final JSONObject profile = select("leader_profile", "cat_id", cat).getJSONObject(0);
		final ListView newsList = (ListView) person.findViewById(R.id.listview_personinfo);
		final List<JSONObject> activity = rows(cat);
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return newsList.getChildCount() == activity.size();
			}
		}));
		// The texts are searched under android.R.id.content, which covers the whole layout of the
		// person screen.
		assertEquals(profile.getString("title"), text(person.findViewById(android.R.id.content), R.id.txt_personname));
		assertEquals(profile.getString("subtitle"), text(person.findViewById(android.R.id.content), R.id.txt_personunits));
		assertTrue(text(person.findViewById(android.R.id.content), R.id.txt_Introduction).length() > 0);
		// This list has no header, so child 0 is the newest activity row.
		assertEquals(activity.get(0).getString("title"), text(newsList.getChildAt(0), R.id.txt_item_units));
		newsList.performItemClick(newsList.getChildAt(0), 0, 0);
		assertArticle(person, activity.get(0));
	}

	@Test
	public void leaderWithoutActivityNewsSaysSo() throws Exception {
		final Activity window = open(R.id.btn_windowleader, LeaderWindowActivity.class);
		// More than 3 entries means at least two leaders besides the header and footer, so
		// position 2, the second leader, exists.
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				ListView list = pageList(window, 0);
				return list != null && list.getAdapter().getCount() > 3;
			}
		}));
		clickRow(pageList(window, 0), 2);
		final Activity person = Screens.next(window);
		assertTrue(Screens.await(Screens.toast("暂无内容")));
		assertEquals(select("ware", "ware_id", 15).getJSONObject(1).getString("title"),
				text(person.findViewById(android.R.id.content), R.id.txt_personname));
		assertEquals(0, ((ListView) person.findViewById(R.id.listview_personinfo)).getChildCount());
	}

	@Test
	public void failedAnswerShowsTheFailureToastAndAnEmptyList() throws Exception {
		Activity news = open(R.id.btn_spurnews, SpurNewsActivity.class);
		// Binding to port 0 gets a free port, and closing the socket leaves nothing listening
		// there. With http.proxyPort set to that port, the app's HTTP requests are refused.
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		closed.close();
		try {
			news.findViewById(R.id.layout_exposuretable).performClick();
			Activity list = Screens.next(news);
			assertTrue(Screens.await(Screens.toast("网络请求失败，请稍后重试")));
			// After the failure only the header and the footer are left in the adapter.
			assertEquals(2, ((ListView) list.findViewById(R.id.thiscitynewslist_listview)).getAdapter().getCount());
		} finally {
			// Runs in finally, so it runs even when an assertion above fails.
			Screens.server();
		}
	}

	// ---- helpers ----

	/** Clicks a tab-0 button and returns the screen it opened. */
	private Activity open(int button, Class<?> screen) {
		main.findViewById(button).performClick();
		Activity next = Screens.next(main);
		assertEquals(screen, next.getClass());
		return next;
	}

	/** The stand-in's rows of one category, as its lists give them: newest (last added) first. */
	private static List<JSONObject> rows(int cat) throws Exception {
		// Walks the table from the end, so rows added later come first; a category with no rows
		// gives an empty list.
		JSONArray info = Screens.server().table("info");
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = info.length() - 1; i >= 0; i--)
			if (info.getJSONObject(i).getInt("cat_id") == cat)
				out.add(info.getJSONObject(i));
		return out;
	}

	private static JSONArray select(String table, String field, int value) throws Exception {
		// Unlike rows, this keeps the table's order, so index 0 is the first row stored for the
		// value.
		JSONArray all = Screens.server().table(table);
		JSONArray out = new JSONArray();
		for (int i = 0; i < all.length(); i++)
			if (all.getJSONObject(i).getInt(field) == value)
				out.put(all.getJSONObject(i));
		return out;
	}

	/** Waits until the list (with its pull header and load-more footer) holds that many rows. */
	private static ListView awaitRows(Activity activity, int id, final int count) {
		final ListView list = (ListView) activity.findViewById(id);
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter is null until the screen sets it, and the 2 subtracted are the
				// header and the footer.
				return list.getAdapter() != null && list.getAdapter().getCount() - 2 == count;
			}
		}));
		return list;
	}

	/** The list on one page of the leader window, or null before the pager has laid it out. */
	private static ListView pageList(Activity window, int page) {
		ViewGroup pager = (ViewGroup) window.findViewById(R.id.window_viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			// A pager page sits at its index times the pager's width; with a width of 480, page 2
			// starts at left 960.
			if (child.getLeft() == page * pager.getWidth())
				return (ListView) child.findViewById(R.id.listview_cityentrust);
		}
		return null;
	}

	/** Brings the row at the list position into view and clicks it. */
	private static void clickRow(ListView list, int position) {
		// setSelection and a short settle lay the row out before its child is found by subtracting
		// the first visible position.
		list.setSelection(position);
		Screens.settle(50);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	private static String rowTitle(ListView list, int position) {
		return rowText(list, position, R.id.txt_ItemName);
	}

	private static String rowText(ListView list, int position, int id) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// Gives null when the row at that position is not laid out, so callers polling with it
		// simply retry.
		return row == null ? null : text(row, id);
	}

	/** Drags the list down by that many pixels and lets go. */
	private static void pull(AbsListView list, int pixels) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// Moves in 50-pixel steps from y 100 to y 100 + pixels; a 600-pixel pull sends 13 moves,
		// ending at 700, before the up event.
		for (int y = 100; y <= 100 + pixels; y += 50)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 + pixels, MotionEvent.ACTION_UP, 100, 100 + pixels, 0));
	}

	/** The screen opened last is the article of that row, with its title, date and text. */
	private static void assertArticle(Activity from, final JSONObject row) throws Exception {
		// Screens.next gives the activity the caller's screen started last, which must be the
		// article.
		final Activity details = Screens.next(from);
		assertEquals(NewsDetailsActivity.class, details.getClass());
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return text(details.findViewById(android.R.id.content), R.id.newscontent_title).equals(row.getString("title"));
			}
		}));
		assertEquals(row.getString("released_dtime"), text(details.findViewById(android.R.id.content), R.id.newscontent_addDate));
		// The content is compared with the data of the last loadDataWithBaseURL call on the
		// WebView.
		assertEquals(row.getString("info_content"),
				shadowOf((WebView) details.findViewById(R.id.webView_content)).getLastLoadDataWithBaseURL().data);
	}
}
