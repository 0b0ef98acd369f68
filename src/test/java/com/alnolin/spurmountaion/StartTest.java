/*
 * Checks the launch path under Robolectric, and calls Screens.server() before each test so the
 * app's screens have data to read. One test follows a first start through the splash and the guide
 * into the main screen, and checks that the home banner shows a title from the server's info
 * table. Another sets the first-start flag to false and expects the splash to lead straight to the
 * main screen. The third taps each tab button and checks which fragment is left visible in the
 * content frame.
 */
package com.alnolin.spurmountaion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.alnolin.spurmountaion.activitys.GovernmentServiceFragment;
import com.alnolin.spurmountaion.activitys.GuidePageActivity;
import com.alnolin.spurmountaion.activitys.MainTabActivity;
import com.alnolin.spurmountaion.activitys.ManagerPlatformFragment;
import com.alnolin.spurmountaion.activitys.PeopleCouncilFragment;
import com.alnolin.spurmountaion.activitys.PlatformCenterFragment;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.activitys.SpurNetworkFragment;

/** The start, from the launcher through the splash and the guide to the five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		Screens.server();
	}

	@Test
	public void firstStartGoesFromSplashThroughGuideToHomeWithTheStandInBanner() throws Exception {
		Activity logo = Screens.launch();
		// Advances the paused main looper three seconds, so the splash's scheduled switch to the
		// next screen runs without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Activity guide = Screens.next(logo);
		assertTrue(guide instanceof GuidePageActivity);

		((ViewPager) guide.findViewById(R.id.guidePages)).setCurrentItem(2);
		// Gives the pager time to reach its last page before the enter button on that page is
		// clicked.
		Screens.settle(300);
		guide.findViewById(R.id.img_intohomepage).performClick();
		final Activity main = Screens.next(guide);
		assertTrue(main instanceof MainTabActivity);

		final List<String> titles = new ArrayList<String>();
		// Collects the title of every info row whose cat_id is 14749. The banner passes if it
		// shows any one of them, so the test does not depend on which matching row the app shows
		// first.
		JSONArray info = Screens.server().table("info");
		for (int i = 0; i < info.length(); i++) {
			JSONObject row = info.getJSONObject(i);
			if (row.getInt("cat_id") == 14749)
				titles.add(row.getString("title"));
		}
		// The banner text may be filled in after the screen opens, so it is polled with
		// Screens.await rather than read once.
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				TextView banner = (TextView) main.findViewById(R.id.banner_platform).findViewById(R.id.txtContent);
				return titles.contains(banner.getText().toString());
			}
		}));
		// Entering from the guide must leave the PlatformCenterFragment tab as the one visible.
		assertEquals(PlatformCenterFragment.class, shownTab(main).getClass());
	}

	@Test
	public void laterStartSkipsTheGuide() {
		// A first launch supplies a context for the app's preferences. Setting isFirstIn to false
		// there makes the next launch a later start. commit writes synchronously, so the flag is
		// stored before the second launch.
		Screens.launch().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
		Activity logo = Screens.launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(Screens.next(logo) instanceof MainTabActivity);
	}

	@Test
	public void eachTabButtonShowsItsFragment() {
		// Starts the main screen directly, using the launched activity only as the intent's
		// context, so the splash and the guide are skipped.
		Activity main = Screens.start(new android.content.Intent(Screens.launch(), MainTabActivity.class));
		int[] buttons = { R.id.frame_szsnet, R.id.frame_szsrmzfw, R.id.frame_szszyzw, R.id.frame_zwglfwpt, R.id.frame_home };
		Class<?>[] tabs = { SpurNetworkFragment.class, PeopleCouncilFragment.class, GovernmentServiceFragment.class,
				ManagerPlatformFragment.class, PlatformCenterFragment.class };
		// buttons and tabs are parallel arrays: the i-th button must leave the i-th fragment
		// shown. idle() runs the work each click posted to the main looper before the check.
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(tabs[i], shownTab(main).getClass());
		}
		// the fifth button opens the office platform when the outside office app is absent
		assertTrue(ShadowToast.showedToast("您暂未安装泛微"));
	}

	/** The one fragment in the content frame that is not hidden. */
	private static Fragment shownTab(Activity main) {
		// Scans every fragment in the content frame. A second visible one fails the equals-null
		// check and none fails assertNotNull, so exactly one must be visible.
		Fragment shown = null;
		for (Fragment f : main.getFragmentManager().getFragments())
			if (f.getId() == R.id.content && !f.isHidden()) {
				assertEquals(null, shown);
				shown = f;
			}
		assertNotNull(shown);
		return shown;
	}
}
