/*
 * A stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface), not the real SDK.
 * Only the members the app calls. There is no push server: init() gives this installation a
 * registration id (kept in SharedPreferences); PushStandIn delivers notifications.
 */
package cn.jpush.android.api;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class JPushInterface {

	private static final String TAG = "JPushInterface";
	private static final String PREFS = "jpush_standin";
	private static final String KEY_REGISTRATION_ID = "registration_id";

	/** 点开通知的广播 Action */
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	/** 广播里推送附加信息的键 */
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static boolean debugMode = false;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/** 初始化：第一次时为本安装生成注册id */
	public static void init(Context context) {
		SharedPreferences prefs = context.getApplicationContext()
				.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(KEY_REGISTRATION_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
			prefs.edit().putString(KEY_REGISTRATION_ID, id).commit();
		}
		if (debugMode) {
			Log.d(TAG, "init, registration id " + id);
		}
	}

	/** 注册id；init之前为"" */
	public static String getRegistrationID(Context context) {
		SharedPreferences prefs = context.getApplicationContext()
				.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		return prefs.getString(KEY_REGISTRATION_ID, "");
	}
}
