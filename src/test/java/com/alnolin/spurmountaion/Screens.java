package com.alnolin.spurmountaion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alnolin.spurmountaion.activitys.MainTabActivity;
import com.alnolin.spurmountaion.activitys.MobileOfficeActivity;
import com.alnolin.spurmountaion.dialog.DateTimePickerDialog;
import com.alnolin.spurmountaion.utils.CodeUtils;

import standin.StandInServer;

/**
 * What the tests and the start share: the stand-in server, starting screens the way the app starts
 * them, letting the main looper run while the stand-in answers, and reading what a screen shows.
 */
public final class Screens {

	private static StandInServer server;
	private static final Map<Activity, ActivityController<? extends Activity>> controllers = new WeakHashMap<Activity, ActivityController<? extends Activity>>();

	private Screens() {
	}

	/** The stand-in, started once per JVM, with the JVM's HTTP proxy pointed at it. */
	public static StandInServer server() throws IOException {
		if (server == null)
			server = StandInServer.start();
		server.useAsProxy();
		if (test != RuntimeEnvironment.getApplication()) {	// a new test: earlier tests' undelivered requests don't count
			test = RuntimeEnvironment.getApplication();
			firstRequest = queue() == null ? 0 : queue().getSequenceNumber();
		}
		return server;
	}

	/** Starts the app from its launcher intent. */
	public static Activity launch() {
		Context app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			controllers.put(controller.get(), controller);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** What a screen started here goes through when the user comes back to it: a pause and a resume. */
	public static void backTo(Activity activity) {
		controllers.get(activity).pause().resume();
	}

	/** What a screen started here goes through when it is closed: a pause, a stop and a destroy. */
	public static void close(Activity activity) {
		controllers.get(activity).pause().stop().destroy();
	}

	/** Starts the screen that the given one asked for last, or returns null. */
	public static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null : start(intent);
	}

	/** Runs the main looper until the condition holds, giving the stand-in up to 30 s to answer (a loaded machine is slow). */
	public static boolean await(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 30000;
		try {
			while (true) {
				// a frame's worth of clock, so posted layouts and animations run too
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
				if (condition.call())
					return true;
				if (System.currentTimeMillis() > end)
					return false;
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets the main looper and the network run for a while, for screens that load several lists. */
	public static void settle(long millis) {
		final long end = System.currentTimeMillis() + millis;
		await(new Callable<Boolean>() {
			public Boolean call() {
				return System.currentTimeMillis() >= end;
			}
		});
	}

	/** The texts of the visible TextViews (buttons and edits included), in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
			String text = ((TextView) view).getText().toString().replace("\n", " ").trim();
			if (text.length() > 0)
				out.add(text);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** Saves what the screen shows as target/screens/NAME.png. */
	public static File shot(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		return file;
	}

	/**
	 * Logs a stored staff member in as a user does (tab 4, its first tile, the login dialog, the login
	 * screen with the captcha it shows) and returns the mobile-office desk that opens.
	 */
	public static Activity login(String account, String password) {
		Activity main = start(new Intent(launch(), MainTabActivity.class));
		main.findViewById(R.id.frame_zwglfwpt).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView tiles = (GridView) main.findViewById(R.id.main_gridview);
		tiles.getChildAt(0).findViewById(R.id.layout_menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_login_ok).performClick();
		final Activity login = next(main);
		((EditText) login.findViewById(R.id.edt_goveraccount)).setText(account);
		((EditText) login.findViewById(R.id.edt_goverpassword)).setText(password);
		((EditText) login.findViewById(R.id.input_verification)).setText(CodeUtils.getInstance().getCode());
		login.findViewById(R.id.btn_govera_login).performClick();
		if (!await(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		}))
			throw new IllegalStateException("login failed for " + account);
		Activity desk = next(login);
		if (!(desk instanceof MobileOfficeActivity))
			throw new IllegalStateException("login opened " + desk);
		return desk;
	}

	/** Logs the first stored staff member in (staff row 1 of seed.json). */
	public static Activity login() {
		return login("zhangwei", "123456");
	}

	/** The text of the TextView with the id on the screen. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text of the TextView with the id below the view (a list row, a dialog's content). */
	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Types the text into the screen's field with the id. */
	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The first stand-in row of the table whose fields equal the values (pairs of field, value); fails if none. */
	public static JSONObject row(String table, Object... match) throws Exception {
		JSONObject row = findRow(table, match);
		if (row == null)
			throw new AssertionError("no " + table + " row like " + java.util.Arrays.toString(match));
		return row;
	}

	/** The first stand-in row of the table whose fields equal the values (pairs of field, value), or null. */
	public static JSONObject findRow(String table, Object... match) throws Exception {
		JSONArray rows = server().table(table);
		for (int i = 0; i < rows.length(); i++)
			if (matches(rows.getJSONObject(i), match))
				return rows.getJSONObject(i);
		return null;
	}

	/** The last (newest) stand-in row of the table whose fields equal the values (pairs of field, value); fails if none. */
	public static JSONObject newest(String table, Object... match) throws Exception {
		JSONArray rows = server().table(table);
		for (int i = rows.length() - 1; i >= 0; i--)
			if (matches(rows.getJSONObject(i), match))
				return rows.getJSONObject(i);
		throw new AssertionError("no " + table + " row like " + java.util.Arrays.toString(match));
	}

	private static boolean matches(JSONObject row, Object... match) {
		for (int k = 0; k < match.length; k += 2)
			if (!row.optString((String) match[k]).equals(String.valueOf(match[k + 1])))
				return false;
		return true;
	}

	/** A condition for Screens.await: the screen is finishing. */
	public static Callable<Boolean> finished(final Activity activity) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		};
	}

	/** Waits until the screen finishes; fails the test if it does not. */
	public static void awaitFinish(Activity activity) {
		assertTrue(await(finished(activity)));
	}

	/** Waits for the screen that the given one starts next, and starts it. */
	public static Activity awaitNext(final Activity from) {
		final Activity[] next = new Activity[1];
		assertTrue(await(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = next(from);
				return next[0] != null;
			}
		}));
		return next[0];
	}

	/** A condition for Screens.await: a toast with the text has been shown. */
	public static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast(text);
			}
		};
	}

	/** The dialog of that type shown last that still shows; fails if none. */
	public static Dialog shown(Class<?> type) {
		Dialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (type.isInstance(d) && d.isShowing())
				found = d;
		assertNotNull(found);
		return found;
	}

	/** Picks the given day from today at the given hour in the open time picker, and confirms. */
	public static void pickTime(int days, int hour) {
		Dialog d = shown(DateTimePickerDialog.class);
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		((DatePicker) d.findViewById(R.id.dpPicker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		((TimePicker) d.findViewById(R.id.tpPicker)).setHour(hour);
		((TimePicker) d.findViewById(R.id.tpPicker)).setMinute(0);
		d.findViewById(R.id.btn_datepicker_ok).performClick();
	}

	/** Drags a row's surface from its right edge to its left edge, as a finger does. */
	public static void swipeLeft(View row) {
		long t = SystemClock.uptimeMillis();
		float y = row.getHeight() / 2f;
		float right = row.getWidth() - 5;
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
		for (int i = 1; i <= 10; i++)
			row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, right - i * (right - 5) / 10, y, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 5, y, 0));
		settle(400);
	}

	/** A condition for Screens.await: the TextView with the id on the screen reads value. */
	public static Callable<Boolean> shows(final Activity activity, final int id, final String value) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return value.equals(text(activity, id));
			}
		};
	}

	/** A condition for Screens.await: the screen shows the text. */
	public static Callable<Boolean> shows(final Activity activity, final String value) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return texts(activity).contains(value);
			}
		};
	}

	/** Taps tile INDEX of the mobile-office desk and starts the screen it asks for. */
	public static Activity tile(Activity desk, int index) {
		((ViewGroup) desk.findViewById(R.id.mobile_gridview)).getChildAt(index).findViewById(R.id.layout_mobile).performClick();
		return next(desk);
	}

	private static Object test;
	private static int firstRequest;

	private static com.android.volley.RequestQueue queue() {
		try {
			java.lang.reflect.Field f = com.alnolin.spurmountaion.utils.VolleyUtil.class.getDeclaredField("queue");
			f.setAccessible(true);
			return (com.android.volley.RequestQueue) f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A condition for Screens.await: every request this test's screens sent has had its reply delivered. */
	public static Callable<Boolean> answered() {
		return new Callable<Boolean>() {
			public Boolean call() {
				final int[] open = new int[1];
				if (queue() != null)
					queue().cancelAll(new com.android.volley.RequestQueue.RequestFilter() {
						public boolean apply(com.android.volley.Request<?> request) {
							open[0] += request.getSequence() > firstRequest ? 1 : 0;
							return false;
						}
					});
				return open[0] == 0;
			}
		};
	}

	/** On a flow screen, picks the handler by name in SignedFlowPathDialog, as a user does. */
	public static void pickHandler(Activity flow, String name) {
		flow.findViewById(R.id.btn_signedflow_chose).performClick();
		final Dialog picker = dialogWith(R.id.chk_signed_operator);
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return picker.findViewById(R.id.layout_person_signedchose).getVisibility() == View.VISIBLE;
			}
		}));
		picker.findViewById(R.id.chk_signed_operator).performClick();
		checkBox(picker, name).setChecked(true);
		picker.findViewById(R.id.layout_chosesigned_save).performClick();
		assertEquals(name, text(flow, R.id.edt_dealwithperson));
	}

	/** The newest dialog still showing that holds a view with this id. */
	public static Dialog dialogWith(int id) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null)
				return shown.get(i);
		throw new AssertionError("no dialog with view " + id);
	}

	/** Waits until the dialog shows a check box with this text, and returns it. */
	public static CheckBox checkBox(final Dialog dialog, final String text) {
		final CheckBox[] found = new CheckBox[1];
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				found[0] = checkBoxIn(dialog.getWindow().getDecorView(), text);
				return found[0] != null;
			}
		}));
		return found[0];
	}

	private static CheckBox checkBoxIn(View view, String text) {
		if (view instanceof CheckBox && ((CheckBox) view).getText().toString().equals(text))
			return (CheckBox) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				CheckBox c = checkBoxIn(((ViewGroup) view).getChildAt(i), text);
				if (c != null)
					return c;
			}
		return null;
	}
}
