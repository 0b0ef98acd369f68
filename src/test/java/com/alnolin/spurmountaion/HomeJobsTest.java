/*
 * Starts MainTabActivity directly, without a login, and checks the home screens against the tables
 * returned by Screens.server(). It covers the first-open version check, the banner on each of four
 * tabs, the five catalogue screens and the service hall tiles. Expected values are read from the
 * same tables the screens load, so each check compares a screen with its table rather than with
 * fixed text. Tests that change a table or a system property undo the change, or call
 * Screens.server(), in a finally block.
 */
package com.alnolin.spurmountaion;

import static com.alnolin.spurmountaion.Screens.row;
import static com.alnolin.spurmountaion.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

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

import com.alnolin.spurmountaion.activitys.ContentPageActivity;
import com.alnolin.spurmountaion.activitys.ConvenienceServiceActivity;
import com.alnolin.spurmountaion.activitys.HandsMakeActivity;
import com.alnolin.spurmountaion.activitys.MainTabActivity;
import com.alnolin.spurmountaion.activitys.NewsDetailsActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.activitys.WisdomEcologyActivity;
import com.alnolin.spurmountaion.activitys.WisdomGoverActivity;
import com.alnolin.spurmountaion.activitys.WisdomIndustryActivity;
import com.alnolin.spurmountaion.activitys.WisdomLiveliHoodActivity;
import com.alnolin.spurmountaion.application.BaseApplication;

/** Version check, banner stories, smart-city catalogues, online service hall. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	/**
	 * Set by openMain and used by every test that taps the main screen.
	 */
	private Activity main;

	@Before
	public void setUp() throws Exception {
		Screens.server();
	}

	private Activity openMain() {
		// Screens.launch() supplies the context for the intent. The activity is started directly,
		// so no login happens first.
		main = Screens.start(new Intent(Screens.launch(), MainTabActivity.class));
		return main;
	}

	@Test
	public void versionCheckShowsTheStandInsNewerVersion() {
		// Raised before the main screen starts, so the launch takes its first-open path, which the
		// version checks below rely on.
		BaseApplication.isFirstOpen = true;
		openMain();
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				// The dialog shows after an answer, so the wait polls until the latest dialog is
				// showing and contains the newer version text.
				return d != null && d.isShowing() && Screens.texts(d.getWindow().getDecorView()).contains("版本号:1.1");
			}
		}));
	}

	@Test
	public void equalVersionShowsNoDialog() throws Exception {
		JSONArray versions = Screens.server().table("app_version");
		// The live table is changed: a copy of its first row with version 1.0 is appended, so the
		// version on offer matches the installed one and only the up-to-date toast appears.
		versions.put(new JSONObject(versions.getJSONObject(0).toString()).put("version", "1.0"));
		try {
			BaseApplication.isFirstOpen = true;
			openMain();
			assertTrue(Screens.await(Screens.toast("当前是最新版本")));
			assertEquals(null, ShadowDialog.getLatestDialog());
		} finally {
			// Removing the appended last element restores the table even when an assertion fails.
			versions.remove(versions.length() - 1);
		}
	}

	@Test
	public void eachTabsBannerOpensTheStandInsArticle() throws Exception {
		openMain();
		// tabs[i] and banners[i] go together, because each tab's page has its own banner view.
		int[] tabs = { R.id.frame_szsnet, R.id.frame_szsrmzfw, R.id.frame_home, R.id.frame_szszyzw };
		int[] banners = { R.id.sv_photo, R.id.banner_people, R.id.banner_platform, R.id.banner_service };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			// Running the main looper's queued tasks lets the tab switch finish before its banner
			// is looked up.
			shadowOf(Looper.getMainLooper()).idle();
			final View banner = main.findViewById(banners[i]);
			assertTrue(Screens.await(new Callable<Boolean>() {
				public Boolean call() {
					// The banner's pager gets children only after its stories load.
					return ((ViewGroup) banner.findViewById(R.id.viewPager)).getChildCount() > 0;
				}
			}));
			((ViewGroup) banner.findViewById(R.id.viewPager)).getChildAt(0).performClick();
			// peek leaves the started intent queued, so Screens.next below still gets it. The
			// info_id extra picks the table row the details must show, and is -1 if the extra is
			// missing.
			Intent intent = shadowOf(main).peekNextStartedActivity();
			final JSONObject article = row("info", "info_id", intent.getIntExtra("info_id", -1));
			final Activity details = Screens.next(main);
			assertTrue(details instanceof NewsDetailsActivity);
			assertTrue(Screens.await(new Callable<Boolean>() {
				public Boolean call() throws Exception {
					// The title is waited for because the details load after an answer. The date
					// and body checks then read views that have settled.
					return text(details, R.id.newscontent_title).equals(article.getString("title"));
				}
			}));
			assertEquals(article.getString("released_dtime"), text(details, R.id.newscontent_addDate));
			// The body goes into the WebView as data rather than by URL, so it is compared with
			// the last loadDataWithBaseURL call.
			assertEquals(article.getString("info_content"), shadowOf((WebView) details.findViewById(R.id.webView_content)).getLastLoadDataWithBaseURL().data);
		}
	}

	@Test
	public void smartCityMenuListsTheLinkClassesAndOpensLinksAndTextPages() throws Exception {
		openMain();
		Class<?>[] screens = { WisdomEcologyActivity.class, WisdomIndustryActivity.class, WisdomLiveliHoodActivity.class,
				WisdomGoverActivity.class, ConvenienceServiceActivity.class };
		// classIds[i] is the ParentID of the catalogue classes for screens[i]. The first list
		// header must show the Name of the row that row() returns for it.
		int[] classIds = { 6, 3, 4, 5, 1 };
		for (int i = 0; i < screens.length; i++) {
			ViewGroup menu = (ViewGroup) main.findViewById(R.id.circle_menulayout);
			menu.getChildAt(i).performClick();
			final Activity list = Screens.next(main);
			assertEquals(screens[i], list.getClass());
			final ListView classes = (ListView) list.findViewById(R.id.ecology_listview);
			assertTrue(Screens.await(new Callable<Boolean>() {
				public Boolean call() {
					return classes.getChildCount() > 0;
				}
			}));
			JSONObject first = row("link_class", "ParentID", classIds[i]);
			assertEquals(first.getString("Name"), ((TextView) classes.getChildAt(0).findViewById(R.id.header)).getText().toString());
			// Only the first screen's grid is checked link by link.
			if (i > 0)
				continue;
			// the first class's grid holds a link with a URL and one with text
			GridView links = (GridView) classes.getChildAt(0).findViewById(R.id.item_grid_view);
			int count = 0;
			// The expected grid size is the number of links whose ClassID equals the first class's
			// ID, and the grid must show every one of them.
			JSONArray rows = Screens.server().table("links");
			for (int k = 0; k < rows.length(); k++)
				count += rows.getJSONObject(k).getInt("ClassID") == first.getInt("ID") ? 1 : 0;
			assertEquals(count, links.getChildCount());
			for (int k = 0; k < links.getChildCount(); k++) {
				String title = ((TextView) links.getChildAt(k).findViewById(R.id.content)).getText().toString();
				JSONObject link = row("links", "Title", title);
				links.getChildAt(k).findViewById(R.id.layout_item_grid).performClick();
				Activity page = Screens.next(list);
				assertEquals(title, text(page, R.id.txtTitle));
				// A Content starting with http opens the web screen on that URL. Any other Content
				// opens the text page, which must show some text.
				if (link.getString("Content").startsWith("http")) {
					assertEquals(HandsMakeActivity.class, page.getClass());
					assertEquals(link.getString("Content"), shadowOf((WebView) page.findViewById(R.id.webview_handsmake)).getLastLoadedUrl());
				} else {
					assertEquals(ContentPageActivity.class, page.getClass());
					assertFalse(text(page, R.id.tv_widom_content1).isEmpty());
				}
			}
		}
	}

	@Test
	public void serviceHallTilesOpenTheirPages() {
		openMain();
		main.findViewById(R.id.frame_szszyzw).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		int[] tiles = { R.id.layout_personthing, R.id.layout_commpanything, R.id.layout_departhing, R.id.layout_network, R.id.layout_userlogin };
		// tiles, titles and pages line up by index.
		String[] titles = { "个人办事", "企业办事", "部门办事", "网上公示", "用户登录" };
		String[] pages = { "grbs.jsp", "qybs.jsp", "xzsp.jsp", "bjgs.jsp", "wsbsUserLogin.jsp" };
		for (int i = 0; i < tiles.length; i++) {
			main.findViewById(tiles[i]).performClick();
			Activity page = Screens.next(main);
			assertEquals(HandsMakeActivity.class, page.getClass());
			assertEquals(titles[i], text(page, R.id.txtTitle));
			String url = shadowOf((WebView) page.findViewById(R.id.webview_handsmake)).getLastLoadedUrl();
			// The trailing ? requires a query string after the page name.
			assertTrue(url, url.contains("/wsbsdt/" + pages[i] + "?"));
		}
	}

	@Test
	public void failedAnswersShowTheFailureToastsAndLeaveTheBannerEmpty() throws Exception {
		// Port 0 lets the system choose a free port. The socket is closed after its number goes
		// into http.proxyPort, so connections that use this proxy port find nothing listening.
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		closed.close();
		try {
			BaseApplication.isFirstOpen = true;
			openMain();
			assertTrue(Screens.await(new Callable<Boolean>() {
				public Boolean call() {
					// Both failures must show: the version check's and the data fetch's.
					return ShadowToast.showedToast("版本更新失败，请重新操作") && ShadowToast.showedToast("服务器异常，获取数据失败");
				}
			}));
			// The banner on this page gets no children when its data fails to load.
			assertEquals(0, ((ViewGroup) main.findViewById(R.id.banner_platform).findViewById(R.id.viewPager)).getChildCount());
		} finally {
			// Called in finally so it runs even when the waits above fail.
			Screens.server();
		}
	}
}
