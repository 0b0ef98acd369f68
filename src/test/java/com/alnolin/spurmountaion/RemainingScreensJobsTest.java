/*
 * Tests the screens that the host starts by explicit intent, running them under Robolectric. Each
 * test starts its activity with Screens.start, works its views and polls with Screens.await until
 * the asynchronous loads arrive. Expected values come from the JSON tables behind
 * Screens.server(), so the assertions follow whatever rows those tables hold. A test that changes
 * a row puts it back in a finally block, so later tests see the original. The helpers newest and
 * firstRowShows pair a list screen with the last-added info row of a category and wait until that
 * row is displayed.
 */
package com.alnolin.spurmountaion;

import static com.alnolin.spurmountaion.Screens.row;
import static com.alnolin.spurmountaion.Screens.text;
import static com.alnolin.spurmountaion.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.PushStandIn;

import com.alnolin.spurmountaion.activitys.AddLinkActivity;
import com.alnolin.spurmountaion.activitys.CitySearchActivity;
import com.alnolin.spurmountaion.activitys.GoVermentListActivity;
import com.alnolin.spurmountaion.activitys.GoVernmentDetailsActivity;
import com.alnolin.spurmountaion.activitys.GovernmentAffairsActivity;
import com.alnolin.spurmountaion.activitys.NewsDetailsActivity;
import com.alnolin.spurmountaion.activitys.NoticeAndAnnouncementListActivity;
import com.alnolin.spurmountaion.activitys.PublicInformationListActivity;
import com.alnolin.spurmountaion.activitys.ShowWebImageActivity;
import com.alnolin.spurmountaion.activitys.VolunteerDetailActivity;
import com.alnolin.spurmountaion.activitys.VolunteerLoveActivity;
import com.alnolin.spurmountaion.activitys.VolunteerNewSportActivity;
import com.alnolin.spurmountaion.activitys.VolunteerNoticeActivity;
import com.alnolin.spurmountaion.activitys.VolunteerStyleActivity;
import com.alnolin.spurmountaion.activitys.VolunteerTeamActivity;
import com.alnolin.spurmountaion.activitys.WeatherActivity;
import com.alnolin.spurmountaion.activitys.VolunteerWorkFileActivity;
import com.alnolin.spurmountaion.activitys.ConvenientPhoneActivity;
import com.alnolin.spurmountaion.activitys.DepartmentBusinessActivity;
import com.alnolin.spurmountaion.activitys.EnterpriseBusinessActivity;
import com.alnolin.spurmountaion.activitys.HandsMakeActivity;
import com.alnolin.spurmountaion.activitys.LinkListActivity;
import com.alnolin.spurmountaion.activitys.LoginActivity;
import com.alnolin.spurmountaion.activitys.LoginVolunteerActivity;
import com.alnolin.spurmountaion.activitys.MainTabActivity;
import com.alnolin.spurmountaion.activitys.MayorMailboxActivity;
import com.alnolin.spurmountaion.activitys.NewsListActivity;
import com.alnolin.spurmountaion.activitys.NoticeActivity;
import com.alnolin.spurmountaion.activitys.PeopleGovernmentActivity;
import com.alnolin.spurmountaion.activitys.PersonalBusinessActivity;
import com.alnolin.spurmountaion.activitys.PuclicServiceCircleActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.activitys.SecretaryMailboxActivity;

/**
 * Pushed notice, volunteer portal, volunteer and manager logins, government
 * affairs, service catalogues, weather, the screens nothing opens. These screens are
 * entry points the host starts by an explicit intent.
 */
@RunWith(RobolectricTestRunner.class)
public class RemainingScreensJobsTest {

	/**
	 * The Robolectric application, fetched again before each test and used as the context for
	 * intents and system services.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Called before the application is fetched and before any screen opens; the returned
		// handle is dropped here and fetched again where a test needs a table.
		Screens.server();
		app = RuntimeEnvironment.getApplication();
	}

	private Activity open(Class<? extends Activity> screen) {
		// The bare explicit intent carries no extras, so each screen opens in its default state.
		return Screens.start(new Intent(app, screen));
	}

	@Test
	public void tappingAPushedNotificationShowsTheNotice() {
		// The payload nests its fields as a JSON string inside the Extras field, so the inner
		// quotes are escaped twice: once for that inner JSON and once for the Java literal.
		String extras = "{\"Extras\":\"{\\\"title\\\":\\\"关于停水的通知\\\",\\\"time\\\":\\\"2016-05-03 09:00\\\",\\\"content\\\":\\\"5月4日城区停水一天。\\\"}\"}";
		// deliver returns the notification id that the shadow NotificationManager is queried with
		// below.
		int id = PushStandIn.deliver(app, "通知公告", "关于停水的通知", extras);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getNotification(id);
		try {
			// Sending the content PendingIntent only queues the activity start, which is why the
			// main looper is idled before the started intent is read.
			notification.contentIntent.send();
		} catch (Exception e) {
			// send() can throw a checked exception; it is wrapped so the test fails without a
			// throws clause.
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity also takes the intent off the shadow's queue.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(NoticeActivity.class.getName(), started.getComponent().getClassName());
		// The captured intent is started with whatever extras the notification put on it, so the
		// notice fields show what the payload carried.
		Activity notice = Screens.start(started);
		assertEquals("关于停水的通知", text(notice, R.id.tv_noticetitle));
		// The screen prefixes the payload time with a fixed label.
		assertEquals("发布时间：2016-05-03 09:00", text(notice, R.id.tv_noticetime));
		assertEquals("5月4日城区停水一天。", text(notice, R.id.tv_noticecontent));
	}

	@Test
	public void volunteerLoginOpensTheHomeTabsOnTheServiceTab() throws Exception {
		final Activity login = open(LoginVolunteerActivity.class);
		type(login, R.id.edt_volunteername, "zyz001");
		type(login, R.id.edt_volunteerpwd, "123456");
		login.findViewById(R.id.btn_volunteerlogin).performClick();
		// Login is asynchronous, so the test polls until an activity start is queued, using peek
		// so the intent is still there for Screens.next.
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(login).peekNextStartedActivity() != null;
			}
		}));
		// The success toast is shown by the time the start is queued, so no wait is needed for it.
		assertTrue(ShadowToast.showedToast("登录成功"));
		Intent intent = shadowOf(login).peekNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), intent.getComponent().getClassName());
		Activity main = Screens.next(login);
		assertTrue(Screens.texts(main).contains("政务服务"));
		// That this layout is shown tells which tab the home screen selected.
		assertTrue(main.findViewById(R.id.layout_personthing).isShown());
	}

	@Test
	public void aVolunteerPasswordWithAmpersandAndPlusLogsIn() throws Exception {
		// row returns the live row, so the password put here is the one the login request is
		// checked against.
		JSONObject user = row("volunteers", "userName", "zyz001");
		// Both & and + have a meaning in form-encoded requests, so this value checks that the
		// password reaches the server unchanged.
		user.put("pwd", "a&b+c");
		try {
			final Activity login = open(LoginVolunteerActivity.class);
			type(login, R.id.edt_volunteername, "zyz001");
			type(login, R.id.edt_volunteerpwd, "a&b+c");
			login.findViewById(R.id.btn_volunteerlogin).performClick();
			assertTrue(Screens.await(Screens.toast("登录成功")));
		} finally {
			// Restores the password that the other volunteer login tests type.
			user.put("pwd", "123456");
		}
	}

	@Test
	public void volunteerLoginRefusesAWrongPasswordAndEmptyFields() {
		final Activity login = open(LoginVolunteerActivity.class);
		// With both fields empty the name check fires first, and it fires without a request, so
		// the toast is checked at once.
		login.findViewById(R.id.btn_volunteerlogin).performClick();
		assertTrue(ShadowToast.showedToast("用户名不能为空"));
		type(login, R.id.edt_volunteername, "zyz001");
		login.findViewById(R.id.btn_volunteerlogin).performClick();
		assertTrue(ShadowToast.showedToast("密码不能为空"));
		type(login, R.id.edt_volunteerpwd, "wrong");
		login.findViewById(R.id.btn_volunteerlogin).performClick();
		// A wrong password is judged by the server, so this toast is awaited, unlike the two local
		// checks above.
		assertTrue(Screens.await(Screens.toast("用户名或密码错误")));
		assertNull(shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void managerLoginOpensTheNewsListAndRefusesAWrongPassword() {
		final Activity login = open(LoginActivity.class);
		login.findViewById(R.id.btn_login).performClick();
		// A single message covers either field being empty.
		assertTrue(ShadowToast.showedToast("用户名或者密码不能为空"));
		type(login, R.id.edt_username, "admin");
		type(login, R.id.edt_userpwd, "wrong");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(Screens.await(Screens.toast("登录失败")));
		// After a failed login no screen may have been queued.
		assertNull(shadowOf(login).peekNextStartedActivity());
		// Only the password is typed again; the name entered for the failed attempt is still used.
		type(login, R.id.edt_userpwd, "admin123");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(login).peekNextStartedActivity() != null;
			}
		}));
		assertTrue(ShadowToast.showedToast("登录成功"));
		assertEquals(NewsListActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void serviceCircleOpensTheCataloguesAndTheirServicePages() {
		Activity circle = open(PuclicServiceCircleActivity.class);
		ViewGroup menu = (ViewGroup) circle.findViewById(R.id.circle_menulayout);
		// null marks menu children that this test expects to open no screen; for those
		// Screens.next returns null.
		Class<?>[] screens = { PersonalBusinessActivity.class, null, null, DepartmentBusinessActivity.class, EnterpriseBusinessActivity.class };
		// URL fragments that each catalogue's service page must load, matched by index to screens.
		String[] pages = { "/wsbsdt/grbslb.jsp?", null, null, "/wsbsdt/bmbslb.jsp?", "/wsbsdt/qybslb.jsp?" };
		for (int i = 0; i < screens.length; i++) {
			menu.getChildAt(i).performClick();
			Activity list = Screens.next(circle);
			if (screens[i] == null) {
				assertNull(list);
				continue;
			}
			assertEquals(screens[i], list.getClass());
			View item;
			// The department catalogue has a fixed layout item, while the other catalogues fill a
			// grid from an adapter whose children exist only after the looper is idled.
			if (list instanceof DepartmentBusinessActivity) {
				item = list.findViewById(R.id.layout_scjdglj);
			} else {
				GridView grid = (GridView) list.findViewById(R.id.personal_gridview);
				shadowOf(Looper.getMainLooper()).idle();
				item = grid.getChildAt(0);
			}
			// The item's first text becomes the title the service page must show.
			String name = Screens.texts(item).get(0);
			item.performClick();
			Activity page = Screens.next(list);
			assertEquals(HandsMakeActivity.class, page.getClass());
			assertEquals(name, text(page, R.id.txtTitle));
			String url = shadowOf((WebView) page.findViewById(R.id.webview_handsmake)).getLastLoadedUrl();
			// The URL is passed as the failure message, so a mismatch shows what was actually
			// loaded.
			assertTrue(url, url.contains(pages[i]));
		}
	}

	@Test
	public void peopleGovernmentMenuOpensBothMailboxes() {
		Activity menu = open(PeopleGovernmentActivity.class);
		menu.findViewById(R.id.home_peoplecouncil_mayoremail).performClick();
		// getNextStartedActivity removes each intent, so the second check sees only the second
		// tap.
		assertEquals(MayorMailboxActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.home_peoplecouncil_secretaryemail).performClick();
		assertEquals(SecretaryMailboxActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void convenientPhoneShowsTheStandInsArticle() throws Exception {
		final Activity phones = open(ConvenientPhoneActivity.class);
		// The screen's content is expected to come from this info row.
		JSONObject article = row("info", "info_id", 149013);
		// The HTML body is turned into plain text, trimmed and cut at the first newline; the
		// screen only has to contain that first line.
		final String first = android.text.Html.fromHtml(article.getString("info_content")).toString().trim().split("\n")[0];
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return text(phones, R.id.txt_publicservice).contains(first);
			}
		}));
	}

	@Test
	public void linkListAddButtonOpensAddLink() {
		Activity links = open(LinkListActivity.class);
		// The handle area of the title bar shows the add label and acts as the add button.
		assertEquals("添加", text(links, R.id.txt_word));
		links.findViewById(R.id.layout_handle_title).performClick();
		Activity add = Screens.next(links);
		assertEquals(AddLinkActivity.class, add.getClass());
		assertEquals("添加链接", text(add, R.id.txtTitle));
	}

	@Test
	public void volunteerPortalListsOpenTheirItems() throws Exception {
		Class<?>[] screens = { VolunteerNoticeActivity.class, VolunteerTeamActivity.class, VolunteerWorkFileActivity.class,
				VolunteerLoveActivity.class, VolunteerStyleActivity.class };
		// Category ids matched by index to screens; each list must open with the newest info row
		// of its category.
		int[] cats = { 13476, 13471, 14014, 13475, 13473 };
		for (int i = 0; i < screens.length; i++) {
			@SuppressWarnings("unchecked")
			Activity list = open((Class<? extends Activity>) screens[i]);
			JSONObject newest = newest(cats[i]);
			// firstRowShows treats child 1 as the first data row, so the click below also uses
			// position 1.
			ListView rows = firstRowShows(list, R.id.volunteer_listview, newest.getString("title"));
			rows.performItemClick(rows.getChildAt(1), 1, 0);
			final Activity details = Screens.next(list);
			assertEquals(VolunteerDetailActivity.class, details.getClass());
			final String title = newest.getString("title");
			// The detail screen loads its content asynchronously, so the title is polled.
			assertTrue(Screens.await(new Callable<Boolean>() {
				public Boolean call() {
					return text(details, R.id.newscontent_title).equals(title);
				}
			}));
			// The detail screen is expected to hand the raw info_content to the WebView through
			// loadDataWithBaseURL, which the shadow records unchanged.
			assertEquals(newest.getString("info_content"), shadowOf((WebView) details.findViewById(R.id.webView_content)).getLastLoadDataWithBaseURL().data);
		}
	}

	@Test
	public void volunteerActivitiesListThePublishedOnes() throws Exception {
		final Activity list = open(VolunteerNewSportActivity.class);
		firstRowShows(list, R.id.volunteer_listview, "社区敬老助残活动");
		List<String> texts = Screens.texts(list);
		// The full text list is the failure message, so a missing label shows what the screen did
		// display.
		assertTrue(texts.toString(), texts.contains("招募人数：20") && texts.contains("组织单位：市志愿服务指导中心"));
		assertTrue(texts.contains("植树节义务植树"));
		// A row whose title is marked unpublished must be left out of the list.
		assertTrue(!texts.contains("暑期支教（未发布）"));
	}

	@Test
	public void governmentAffairsOpensNoticesPublicInformationAndCategories() throws Exception {
		Activity affairs = open(GovernmentAffairsActivity.class);
		affairs.findViewById(R.id.government_bt_public).performClick();
		Activity notices = Screens.next(affairs);
		assertEquals(NoticeAndAnnouncementListActivity.class, notices.getClass());
		// The notice list must open with the newest row of this category.
		JSONObject notice = newest(12847);
		ListView rows = firstRowShows(notices, R.id.thiscitynewslist_listview, notice.getString("title"));
		rows.performItemClick(rows.getChildAt(1), 1, 0);
		Intent article = shadowOf(notices).getNextStartedActivity();
		assertEquals(NewsDetailsActivity.class.getName(), article.getComponent().getClassName());
		// The default of -1 makes a missing info_id extra fail the comparison.
		assertEquals(notice.getInt("info_id"), article.getIntExtra("info_id", -1));

		// The affairs screen stays live after starting the notice list, so its buttons can still
		// be tapped.
		affairs.findViewById(R.id.government_bt_news).performClick();
		Activity news = Screens.next(affairs);
		assertEquals(PublicInformationListActivity.class, news.getClass());
		firstRowShows(news, R.id.thiscitynewslist_listview, newest(10610).getString("title"));

		GridView grid = (GridView) affairs.findViewById(R.id.governement_gridview);
		// The grid's children exist only after the looper has run its layout.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("机构设置", Screens.texts(grid.getChildAt(0)).get(0));
		grid.getChildAt(0).performClick();
		Activity category = Screens.next(affairs);
		assertEquals(GoVermentListActivity.class, category.getClass());
		assertEquals("机构设置", text(category, R.id.txtTitle));
		// The category screen must open with the newest row of this category, and its details must
		// show that row's fields.
		final JSONObject open = newest(10697);
		rows = firstRowShows(category, R.id.thiscitynewslist_listview, open.getString("title"));
		rows.performItemClick(rows.getChildAt(1), 1, 0);
		final Activity details = Screens.next(category);
		assertEquals(GoVernmentDetailsActivity.class, details.getClass());
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return text(details, R.id.newscontent_title).equals(open.getString("title"));
			}
		}));
		// The source label and the department from gk_input_dept appear as separate texts.
		assertTrue(Screens.texts(details).contains("来源："));
		assertTrue(Screens.texts(details).contains(open.getString("gk_input_dept")));
		assertEquals(open.getString("gk_content"), shadowOf((WebView) details.findViewById(R.id.webView_content)).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void weatherShowsTheLocalCityAndAnotherPickedFromTheCityList() throws Exception {
		final Activity weather = open(WeatherActivity.class);
		// Tapping refresh makes the screen load the weather.
		weather.findViewById(R.id.img_refresh).performClick();
		// The first weather row is the city shown when no Name extra is given, as the city name
		// check below confirms.
		final JSONObject local = Screens.server().table("weather").getJSONObject(0);
		final ListView days = (ListView) weather.findViewById(R.id.list_weather);
		// Both the temperature and at least one forecast row must arrive before the counts are
		// compared.
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return text(weather, R.id.tv_weather_temp).equals(local.getString("temp")) && days.getChildCount() > 0;
			}
		}));
		assertEquals(local.getJSONArray("forecast").length(), days.getAdapter().getCount());
		// The screen shows low and high temperatures joined by a tilde; for example, an l_tmp of
		// 10 and an h_tmp of 20 give 10~20.
		assertEquals(local.getString("l_tmp") + "~" + local.getString("h_tmp"), text(weather, R.id.tv_weather_week));
		assertEquals(local.getString("city"), text(weather, R.id.tv_cityname));

		weather.findViewById(R.id.layout_addcity).performClick();
		Activity cities = Screens.next(weather);
		assertEquals(CitySearchActivity.class, cities.getClass());
		ListView list = (ListView) cities.findViewById(R.id.list_view);
		// Before the search the list must hold more than one city, so a count of one below comes
		// from the filter.
		assertTrue(list.getAdapter().getCount() > 1);
		type(cities, R.id.edt_search_content, "银川");
		cities.findViewById(R.id.btn_search_city).performClick();
		// The looper is idled so the filtered adapter is in place.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(list.getChildAt(0), 0, 0);
		final Activity picked = Screens.next(cities);
		assertEquals(WeatherActivity.class, picked.getClass());
		// The screen opened for the picked city is also refreshed before its temperature is
		// checked.
		picked.findViewById(R.id.img_refresh).performClick();
		final JSONObject city = row("weather", "city", "银川");
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return text(picked, R.id.tv_weather_temp).equals(city.getString("temp"));
			}
		}));
		assertEquals("银川", text(picked, R.id.tv_cityname));
	}

	@Test
	public void aCityOpenedFromTheCityListShowsItsWeatherWithoutARefresh() throws Exception {
		// as CitySearchActivity opens it for a picked city
		final Activity picked = Screens.start(new Intent(app, WeatherActivity.class).putExtra("Name", "银川"));
		// No refresh is tapped here: the Name extra alone must make the screen load this city's
		// weather when it starts.
		final JSONObject city = row("weather", "city", "银川");
		final ListView days = (ListView) picked.findViewById(R.id.list_weather);
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// A non-null adapter, rather than a child count, shows that the forecast list was
				// filled.
				return text(picked, R.id.tv_weather_temp).equals(city.getString("temp")) && days.getAdapter() != null;
			}
		}));
		assertEquals(city.getJSONArray("forecast").length(), days.getAdapter().getCount());
		assertEquals("银川", text(picked, R.id.tv_cityname));
	}

	@Test
	public void aCityWithoutWeatherShowsNoData() {
		// The Name extra names a city that has no weather row in the table.
		Activity weather = Screens.start(new Intent(app, WeatherActivity.class).putExtra("Name", "上海"));
		weather.findViewById(R.id.img_refresh).performClick();
		assertTrue(Screens.await(Screens.toast("没有数据")));
	}

	@Test
	public void webImageShowsTheImageFromItsExtra() {
		final Activity image = Screens.start(new Intent(app, ShowWebImageActivity.class).putExtra("image", "http://203.0.113.10:8888/upload/links/1.png"));
		assertEquals("图片详情", text(image, R.id.txtTitle));
		// Only the arrival of a drawable is checked, not which image it is.
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) image.findViewById(R.id.img_showimage)).getDrawable() != null;
			}
		}));
	}

	/** Waits for the list to fill and checks its first row's title. */
	private static ListView firstRowShows(Activity activity, int listId, final String title) {
		// The list is read from the activity's view tree, so it must already be inflated.
		final ListView list = (ListView) activity.findViewById(listId);
		// The title is the failure message, so a timeout names the row that never appeared.
		assertTrue(title, Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				// At least two children are needed because child 0 is not the first data row;
				// contains lets the row also show other texts, such as a date.
				return list.getChildCount() > 1 && Screens.texts(list.getChildAt(1)).contains(title);
			}
		}));
		return list;
	}

	/** The newest (last added) info row of a category. */
	private static JSONObject newest(int catId) throws Exception {
		// The loop runs from the end, so the last-added row of the category wins; for example,
		// rows with that cat_id at indexes 2 and 7 give the row at index 7.
		org.json.JSONArray rows = Screens.server().table("info");
		for (int i = rows.length() - 1; i >= 0; i--)
			if (rows.getJSONObject(i).getInt("cat_id") == catId)
				return rows.getJSONObject(i);
		// Fails at once when the category has no row, rather than letting a list wait time out.
		throw new AssertionError("no info row of cat_id " + catId);
	}
}
