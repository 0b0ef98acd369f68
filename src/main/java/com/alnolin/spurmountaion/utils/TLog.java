/*
 * Wraps android Log so that each call writes only while the shared, mutable DEBUG flag is true;
 * request_i always logs under the fixed tag request.
 */
package com.alnolin.spurmountaion.utils;

import android.util.Log;

/**
 * 描述:日志输出，DEBUG为false时不输出
 */
public class TLog {

	public static boolean DEBUG = true;

	private static final String REQUEST_TAG = "request";

	/** 网络请求相关的日志 */
	public static void request_i(String msg) {
		if (DEBUG) {
			Log.i(REQUEST_TAG, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, msg);
		}
	}
}
