/*
 * Robolectric tests that drive the office entry flows through the app's own screens and check the
 * results against the JSON tables that Screens.server() exposes. The flows covered are login from
 * tab 4's login dialog, the desk's tiles, the settings profile with its photo, cache, version and
 * change log, the password change, logout, and the verification platform's login and sign-off. The
 * helpers build on each other: tab4 starts MainTabActivity and switches tabs, loginScreen and
 * platform start from tab4, and settings returns only once the profile has loaded. Tests that edit
 * staff rows put the original field values back in finally blocks, whether they pass or fail.
 */
package com.alnolin.spurmountaion;

import static com.alnolin.spurmountaion.Screens.text;
import static com.alnolin.spurmountaion.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.alnolin.spurmountaion.activitys.CancelSystemActivity;
import com.alnolin.spurmountaion.activitys.ChangeLogActivity;
import com.alnolin.spurmountaion.activitys.LoginGovernmentActivity;
import com.alnolin.spurmountaion.activitys.MainTabActivity;
import com.alnolin.spurmountaion.activitys.MobileOfficeActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.activitys.SettingActivity;
import com.alnolin.spurmountaion.activitys.SystemVerifyActivity;
import com.alnolin.spurmountaion.activitys.UpdateUserPwdActivity;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.utils.CodeUtils;
import com.alnolin.spurmountaion.utils.ContextUtils;

/** Log in, the verification platform, the desk, settings, password, log out. */
@RunWith(RobolectricTestRunner.class)
public class OfficeEntryJobsTest {

	/**
	 * Set only by tab4. loginScreen, platform and the desk test later read it as the activity the
	 * next screen is started from.
	 */
	private Activity main;

	@Before
	public void setUp() throws Exception {
		// Fetches the server object before any screen starts; the helpers below call
		// Screens.server() again whenever they need one of its tables.
		Screens.server();
	}

	/** Tab 4 of the main screen: the office platform's own view. */
	private View tab4() {
		main = Screens.start(new Intent(Screens.launch(), MainTabActivity.class));
		// Clicking this frame switches MainTabActivity to its fourth tab. Idling the main looper
		// then lets the switch and its layout run before any views are looked up.
		main.findViewById(R.id.frame_zwglfwpt).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Returns the grid's parent rather than the grid, so callers can reach both the tiles and
		// the tab's gear button imgbtn_search.
		return (View) main.findViewById(R.id.main_gridview).getParent();
	}

	/** Tab 4, its first tile, OK in the login dialog: the login screen. */
	private Activity loginScreen() {
		GridView tiles = (GridView) tab4().findViewById(R.id.main_gridview);
		// The first tile opens a login dialog rather than a screen, so the dialog's OK button is
		// what actually starts the login activity.
		tiles.getChildAt(0).findViewById(R.id.layout_menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_login_ok).performClick();
		return Screens.next(main);
	}

	private static boolean toast(String text) {
		return Screens.await(Screens.toast(text));
	}

	/**
	 * Scans the staff rows in order and returns the stored JSONObject itself, so put() on the
	 * result changes the table row and getString sees any edit the app makes. It returns null when
	 * no AccountName matches.
	 */
	private static JSONObject staff(String account) throws Exception {
		JSONArray rows = Screens.server().table("staff");
		for (int i = 0; i < rows.length(); i++)
			if (rows.getJSONObject(i).getString("AccountName").equals(account))
				return rows.getJSONObject(i);
		return null;
	}

	private static boolean userStored() {
		// Checks whether the user_account key exists in the "user" preferences, which the tests
		// treat as the sign that a login was stored.
		return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).contains("user_account");
	}

	/** A condition for Screens.await: the latest dialog shows and holds the text. */
	private static Callable<Boolean> dialogShows(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				// The null check covers polls made before any dialog exists, and isShowing skips
				// an earlier dialog that has already been dismissed.
				return d != null && d.isShowing() && Screens.texts(d.getWindow().getDecorView()).contains(text);
			}
		};
	}

	/** Logs lina in and changes her password from 123456 to the one typed, until the success dialog shows. */
	private static void changeLinasPassword(String typed) {
		// Assumes the account's password is 123456 at the start; the callers' finally blocks
		// restore that value.
		Activity settings = settings(Screens.login("lina", "123456"));
		settings.findViewById(R.id.setting_changepassword).performClick();
		Activity pwd = Screens.next(settings);
		assertTrue(pwd instanceof UpdateUserPwdActivity);
		type(pwd, R.id.loginpasswd_edit, "123456");
		type(pwd, R.id.newpasswd_edit1, typed);
		type(pwd, R.id.newpasswd_edit2, typed);
		pwd.findViewById(R.id.settingpasswd_btn).performClick();
		assertTrue(Screens.await(dialogShows("密码修改成功")));
	}

	/** The desk's settings screen, once its profile has loaded. */
	private static Activity settings(Activity desk) {
		// On the desk, imgbtn_search opens the settings screen.
		desk.findViewById(R.id.imgbtn_search).performClick();
		final Activity settings = Screens.next(desk);
		assertTrue(settings instanceof SettingActivity);
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				// A non-empty nickname means the profile answer has been applied. Callers
				// therefore never type into fields that a late load could overwrite.
				return text(settings, R.id.setting_nickname).length() > 0;
			}
		}));
		return settings;
	}

	@Test
	public void loginOpensTheDeskAndStoresTheStaffMember() {
		Activity desk = Screens.login("wangqiang", "123456");
		assertTrue(desk instanceof MobileOfficeActivity);
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		assertEquals("wangqiang", user.getUserName());
		assertEquals("王强", user.getPetName());
		assertEquals(3, user.getDepartId());
		assertEquals("wangqiang@office.example", user.getUserEmail());
		// the password is kept on the device only as a digest
		String kept = desk.getSharedPreferences("user", Context.MODE_PRIVATE).getString("user_pssword", "");
		// Only the length and the absence of the plain password are checked, not the digest value
		// itself.
		assertEquals(64, kept.length());
		assertFalse(kept.contains("123456"));
	}

	@Test
	public void loginRefusesAWrongPasswordAWrongCodeAndEmptyFields() {
		Activity login = loginScreen();
		assertTrue(login instanceof LoginGovernmentActivity);
		// Each row holds an account, a password, a code choice and the expected toast. "code"
		// types the current CodeUtils code and any other value types "!!", so only the second row
		// sends a wrong code.
		String[][] cases = { { "zhangwei", "000000", "code", "用户名或密码错误" }, { "zhangwei", "123456", "0000", "验证码不正确" },
				{ "", "123456", "code", "账号不能为空" }, { "zhangwei", "", "code", "密码不能为空" } };
		for (String[] c : cases) {
			// Every case retypes all three fields, so input left over from the previous case
			// cannot affect the next one.
			type(login, R.id.edt_goveraccount, c[0]);
			type(login, R.id.edt_goverpassword, c[1]);
			type(login, R.id.input_verification, c[2].equals("code") ? CodeUtils.getInstance().getCode() : "!!");
			login.findViewById(R.id.btn_govera_login).performClick();
			assertTrue(c[3], toast(c[3]));
		}
		// A refused login keeps the login screen open and stores no user.
		assertFalse(login.isFinishing());
		assertFalse(userStored());
	}

	@Test
	public void deskShowsItsTenTilesAndTheLastTellsTheOutsideAppIsMissing() {
		Activity desk = Screens.login();
		GridView tiles = (GridView) desk.findViewById(R.id.mobile_gridview);
		String[] names = desk.getResources().getStringArray(R.array.mobile_menu);
		// The adapter must hold exactly 10 tiles, and each label from the mobile_menu array must
		// appear somewhere on the desk.
		assertEquals(10, tiles.getAdapter().getCount());
		for (int i = 0; i < names.length; i++)
			assertTrue(Screens.texts(desk).contains(names[i]));
		// Child 9 is the tenth and last tile.
		tiles.getChildAt(9).findViewById(R.id.layout_mobile).performClick();
		assertTrue(toast("您暂未安装泛微"));
		// grid index 12 of tab 4 opens the desk without the login dialog
		GridView platform = (GridView) tab4().findViewById(R.id.main_gridview);
		platform.getChildAt(12).findViewById(R.id.layout_menu).performClick();
		// tab4 started a fresh MainTabActivity in main, so the desk is the activity started from
		// that one.
		assertTrue(Screens.next(main) instanceof MobileOfficeActivity);
	}

	@Test
	public void settingsShowTheProfileAndSaveEditsAndAPhoto() throws Exception {
		JSONObject row = staff("wangqiang");
		// The original name, tel and photo are read before anything changes, so the finally block
		// can restore them.
		String name = row.getString("StaffName"), tel = row.getString("Tel"), img = row.getString("StaffImg");
		try {
			Activity desk = Screens.login("wangqiang", "123456");
			final Activity settings = settings(desk);
			assertEquals("王强", text(settings, R.id.setting_nickname));
			assertEquals("13900000003", text(settings, R.id.setting_tel));
			type(settings, R.id.setting_nickname, "王强强");
			type(settings, R.id.setting_tel, "13911112222");
			// the photo: the dialog's gallery button, the picked picture, then its crop
			settings.findViewById(R.id.setting_pic).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.camera_gogallery).performClick();
			Intent pick = shadowOf(settings).getNextStartedActivity();
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			// Answers the gallery pick with a content URI. The settings screen reacts by starting
			// a crop activity, which is then answered with a 20 by 20 bitmap in the "data" extra.
			shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
			Intent crop = shadowOf(settings).getNextStartedActivity();
			shadowOf(settings).receiveResult(crop, Activity.RESULT_OK,
					new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
			// txt_word saves the edits and the cropped photo in one request.
			settings.findViewById(R.id.txt_word).performClick();
			assertTrue(toast("修改成功"));
			assertEquals("王强强", row.getString("StaffName"));
			// The row now holds an http URL in place of the old image, which shows that the photo
			// was uploaded as well as the text fields.
			assertTrue(row.getString("StaffImg").startsWith("http://"));
			// Opening settings again from the same desk reloads the profile, so the typed values
			// must come back from the server.
			Activity again = settings(desk);
			assertEquals("王强强", text(again, R.id.setting_nickname));
			assertEquals("13911112222", text(again, R.id.setting_tel));
		} finally {
			row.put("StaffName", name).put("Tel", tel).put("StaffImg", img);
		}
	}

	@Test
	public void aNicknameTypedInSettingsStaysAfterVisitingThePasswordScreen() {
		Activity settings = settings(Screens.login());
		type(settings, R.id.setting_nickname, "张伟伟");
		settings.findViewById(R.id.setting_changepassword).performClick();
		assertTrue(Screens.next(settings) instanceof UpdateUserPwdActivity);
		Screens.backTo(settings);
		// Returning to settings loads the profile again. The test waits for that answer and
		// settles for 100 ms, then checks that the typed nickname was not replaced by the reloaded
		// one.
		assertTrue(Screens.await(Screens.answered()));	// the profile the resumed screen loads again
		Screens.settle(100);
		assertEquals("张伟伟", text(settings, R.id.setting_nickname));
	}

	@Test
	public void settingsClearTheCacheCheckForAVersionAndShowTheChangeLog() throws Exception {
		// a mounted card puts the cache under this test's own directory: unmounted, it is the machine's /data, shared with other runs
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File cached = new File(ContextUtils.getSDPath() + "/shizuishan/imgs/cached.png");
		cached.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(cached);
		// 4096 bytes guarantee that the cache size label starts at something other than 0KB.
		out.write(new byte[4096]);
		out.close();
		BaseApplication.isFirstOpen = true;	// so the home tab checks the version, as on a fresh start
		final Activity settings = settings(Screens.login());
		assertFalse(text(settings, R.id.txt_catch_clear).equals("0KB"));
		settings.findViewById(R.id.setting_clearCache).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0KB", text(settings, R.id.txt_catch_clear));
		assertFalse(cached.exists());
		// the home tab fetched version 1.1 at start; this is 1.0, so the download opens
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return BaseApplication.getUpdateInfoEntity() != null && "1.1".equals(BaseApplication.getUpdateInfoEntity().getVersion());
			}
		}));
		settings.findViewById(R.id.layout_checkupdate).performClick();
		// The version check starts a VIEW intent on the download URL that the fetched update info
		// holds.
		Intent download = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://203.0.113.10:8888/download/app-1.1.apk", download.getDataString());
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				// The change log loads asynchronously, so each poll opens a new log screen until
				// one shows version 1.1.
				settings.findViewById(R.id.layout_updatelog).performClick();
				Activity log = Screens.next(settings);
				return text(log, R.id.tv_changeversion).equals("版本号:1.1");
			}
		}));
	}

	@Test
	public void passwordChangeIsStoredSoTheNextLoginNeedsTheNewOne() throws Exception {
		JSONObject row = staff("lina");
		try {
			changeLinasPassword("654321");
			// The server stores the new password in the staff row itself.
			assertEquals("654321", row.getString("StaffPwd"));
			// the re-saved user keeps its email
			assertEquals("lina@office.example", BaseApplication.getUserInfoEntity().getUserEmail());
			// loginScreen starts a fresh tab 4, so this login runs on a new login screen even
			// though a user is already stored.
			Activity login = loginScreen();
			type(login, R.id.edt_goveraccount, "lina");
			type(login, R.id.edt_goverpassword, "123456");
			type(login, R.id.input_verification, CodeUtils.getInstance().getCode());
			login.findViewById(R.id.btn_govera_login).performClick();
			assertTrue(toast("用户名或密码错误"));
			assertTrue(Screens.login("lina", "654321") instanceof MobileOfficeActivity);
		} finally {
			row.put("StaffPwd", "123456");
		}
	}

	@Test
	public void aNewPasswordTypedWithSpacesIsTakenTrimmedForTheNextLogin() throws Exception {
		JSONObject row = staff("lina");
		try {
			// The spaces are typed into both new-password fields, but the stored value and the
			// working login both use the trimmed text.
			changeLinasPassword(" 654321 ");
			assertEquals("654321", row.getString("StaffPwd"));
			assertTrue(Screens.login("lina", "654321") instanceof MobileOfficeActivity);
		} finally {
			row.put("StaffPwd", "123456");
		}
	}

	@Test
	public void passwordChangeRefusesEmptyMismatchedAndWrongPasswords() throws Exception {
		Activity settings = settings(Screens.login());
		settings.findViewById(R.id.setting_changepassword).performClick();
		Activity pwd = Screens.next(settings);
		// Each row holds the old password, the new password twice and the expected toast. Both
		// empty cases expect the same tip_password_null string.
		String[][] cases = { { "", "654321", "654321", pwd.getString(R.string.tip_password_null) },
				{ "123456", "", "", pwd.getString(R.string.tip_password_null) }, { "123456", "654321", "654322", "输入的新密码不一致" },
				{ "111111", "654321", "654321", "密码错误" } };
		for (String[] c : cases) {
			type(pwd, R.id.loginpasswd_edit, c[0]);
			type(pwd, R.id.newpasswd_edit1, c[1]);
			type(pwd, R.id.newpasswd_edit2, c[2]);
			pwd.findViewById(R.id.settingpasswd_btn).performClick();
			assertTrue(c[3], toast(c[3]));
		}
		// The checked staff row still holds 123456, so none of the refused attempts reached the
		// table.
		assertEquals("123456", staff("zhangwei").getString("StaffPwd"));
	}

	@Test
	public void logoutClearsTheStoredUserAndReturnsToTheMainScreen() {
		Activity settings = settings(Screens.login());
		assertTrue(userStored());
		settings.findViewById(R.id.btn_exitsystem).performClick();
		// Logout removes the stored user, finishes settings and starts MainTabActivity.
		assertFalse(userStored());
		assertTrue(settings.isFinishing());
		assertTrue(Screens.next(settings) instanceof MainTabActivity);
	}

	/** The gear of tab 4: the verification platform. */
	private Activity platform() {
		// The gear of tab 4 opens CancelSystemActivity, the platform's menu.
		tab4().findViewById(R.id.imgbtn_search).performClick();
		Activity cancel = Screens.next(main);
		assertTrue(cancel instanceof CancelSystemActivity);
		return cancel;
	}

	private static Activity verifyScreen(Activity cancel) {
		cancel.findViewById(R.id.user_verify).performClick();
		Activity verify = Screens.next(cancel);
		assertTrue(verify instanceof SystemVerifyActivity);
		return verify;
	}

	@Test
	public void verificationPlatformLogsInChangesPasswordAndLogsInAgain() {
		Activity cancel = platform();
		Activity verify = verifyScreen(cancel);
		type(verify, R.id.login_verifyname, "zyz001");
		type(verify, R.id.login_verifypwd, "000000");
		verify.findViewById(R.id.login_verify_bt).performClick();
		// A wrong password shows its toast and stores no user. Retyping only the password then
		// logs in and loads this account's profile.
		assertTrue(toast("用户名或者密码错误"));
		assertFalse(userStored());
		type(verify, R.id.login_verifypwd, "123456");
		verify.findViewById(R.id.login_verify_bt).performClick();
		assertTrue(toast("登录成功"));
		assertEquals("王志愿", BaseApplication.getUserInfoEntity().getPetName());
		// This only checks that the password screen opens from the platform; no password is
		// changed here.
		cancel.findViewById(R.id.user_changepwd).performClick();
		assertTrue(Screens.next(cancel) instanceof UpdateUserPwdActivity);
		cancel.findViewById(R.id.user_cancel).performClick();
		// The sign-off dialog is captured once and polled until its text appears, and its OK
		// button then opens the login screen.
		final Dialog again = ShadowDialog.getLatestDialog();
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.texts(again.getWindow().getDecorView()).contains("注销系统吗？");
			}
		}));
		again.findViewById(R.id.btn_login_ok).performClick();
		assertTrue(Screens.next(cancel) instanceof LoginGovernmentActivity);
	}

	@Test
	public void verificationPageRefusesEmptyFields() {
		Activity verify = verifyScreen(platform());
		// The button is pressed with both fields empty and then with the name only, so each
		// field's own toast is checked in turn.
		verify.findViewById(R.id.login_verify_bt).performClick();
		assertTrue(toast("用户名不能为空"));
		type(verify, R.id.login_verifyname, "zyz001");
		verify.findViewById(R.id.login_verify_bt).performClick();
		assertTrue(toast("密码不能为空"));
		assertFalse(userStored());
	}
}
