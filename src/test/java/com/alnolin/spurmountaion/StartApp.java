/*
 * Walks the app through a first start and then a later start, calling show after every step so
 * each screen reached is printed with a running number and captured. The first pass waits out the
 * splash on the paused main looper, pages through the guide, enters the main screen, closes any
 * dialog left over it and taps every tab button. The second pass launches again and takes the
 * screen after the splash as the main screen, relying on the state the first pass left behind.
 */
package com.alnolin.spurmountaion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.alnolin.spurmountaion.activitys.R;

/**
 * The start, not a test: runs the app from its launcher intent against the stand-in server and
 * prints each screen it reaches (activity, title, texts), saving a PNG of each under target/screens.
 * Run it with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/**
	 * Running number of screens shown. It prefixes each printed line and each screenshot name, and
	 * it keeps rising across both passes of run.
	 */
	private int count;

	@Test
	public void run() throws Exception {
		Screens.server();
		System.out.println("First start:");
		Activity logo = Screens.launch();
		show(logo);
		// Moves the paused main-looper clock three seconds on, so work the splash posted for up to
		// that delay runs before the next screen is looked up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Activity guide = Screens.next(logo);
		show(guide);
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
		// Only pages 1 and 2 are visited, because page 0 is already printed by the show just
		// above. Passing false to setCurrentItem skips the smooth scroll.
		for (int page = 1; page < 3; page++) {
			pages.setCurrentItem(page, false);
			Screens.settle(1000);
			show(guide);
		}
		guide.findViewById(R.id.img_intohomepage).performClick();
		Activity main = Screens.next(guide);
		Screens.settle(2000);
		show(main);
		// A dialog may have opened over the main screen. It is printed and dismissed so that the
		// tab taps and captures that follow reach the main screen.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("   dialog: " + Screens.texts(dialog.getWindow().getDecorView()));
			dialog.dismiss();
		}
		// These five ids are tapped in this order, ending on frame_home.
		int[] tabs = { R.id.frame_szsnet, R.id.frame_szsrmzfw, R.id.frame_szszyzw, R.id.frame_zwglfwpt, R.id.frame_home };
		for (int tab : tabs) {
			main.findViewById(tab).performClick();
			Screens.settle(1500);
			show(main);
		}

		System.out.println("Later start:");
		logo = Screens.launch();
		show(logo);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		main = Screens.next(logo);
		Screens.settle(1500);
		show(main);
	}

	private void show(Activity activity) throws Exception {
		count++;
		String name = activity.getClass().getSimpleName();
		TextView title = (TextView) activity.findViewById(R.id.txtTitle);
		// The title is added in corner brackets only when a txtTitle view exists and is shown. The
		// third screen, for example, prints as "== 3. " followed by the class name.
		System.out.println("== " + count + ". " + name + (title != null && title.isShown() ? " 「" + title.getText() + "」" : ""));
		System.out.println("   " + Screens.texts(activity));
		// %02d pads the count so files sort in visit order: the fifth screen, of MainTabActivity,
		// is named 05-MainTabActivity.
		System.out.println("   " + Screens.shot(activity, String.format("%02d-%s", count, name)));
	}
}
