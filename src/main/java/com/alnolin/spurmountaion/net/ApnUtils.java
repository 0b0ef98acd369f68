/*
 * Classifies the active mobile connection by its access point name, read from the network's extra
 * info and lower-cased, and detects OPhone builds from the device's build strings. Each WAP check
 * calls getMobileApn again, so the result reflects the connection at the moment of the call.
 */
package com.alnolin.spurmountaion.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 描述:移动网络接入点(APN)判断
 */
public class ApnUtils {

	/** 当前移动网络的接入点名称(小写)，不是移动网络时为null */
	private static String getMobileApn(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Wi-Fi or no active network gives null, and then every WAP check returns false.
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return null;
		}
		String extra = info.getExtraInfo();
		// Lower-casing makes the match ignore case: an APN of "CMWAP" becomes "cmwap" and passes
		// isCMWAP.
		return extra == null ? null : extra.toLowerCase();
	}

	/** 中国移动 cmwap */
	public static boolean isCMWAP(Context context) {
		return "cmwap".equals(getMobileApn(context));
	}

	/** 中国联通 uniwap / 3gwap */
	public static boolean isuniWAP(Context context) {
		String apn = getMobileApn(context);
		return "uniwap".equals(apn) || "3gwap".equals(apn);
	}

	/** 中国电信 ctwap */
	public static boolean isctWAP(Context context) {
		return "ctwap".equals(getMobileApn(context));
	}

	/** 是否是OPhone系统 */
	public static boolean isOPhone(Context context) {
		String[] values = { Build.MODEL, Build.DISPLAY, Build.BRAND };
		for (String value : values) {
			if (value != null) {
				if (value.toLowerCase().contains("ophone")) {
					return true;
				}
			}
		}
		return false;
	}
}
