/*
 * Static helpers built around a Context and the device environment: a layout inflater lookup, a
 * connectivity check and a storage root path.
 */
package com.alnolin.spurmountaion.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.LayoutInflater;

/**
 * 描述:与Context相关的工具
 */
public class ContextUtils {

	/** 获取布局填充器 */
	public static LayoutInflater getLayoutInflater(Context context) {
		return (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/** 当前是否有可用的网络连接 */
	public static boolean isNetWorking(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service, no active network, or an active network that is not connected
		// all give false.
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** SD卡根目录，SD卡不可用时返回内部存储的数据目录 */
	public static String getSDPath() {
		// Only the MEDIA_MOUNTED state counts; read-only or removed storage falls back to the data
		// directory path.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return Environment.getDataDirectory().getAbsolutePath();
	}
}
