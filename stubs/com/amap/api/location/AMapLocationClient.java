/*
 * A stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClient), not the real
 * SDK. There is no positioning: it reports a fixed test position, read from the JVM system
 * property "amap.location" = "lat,lng[,address]" (default below), through the listener on the
 * main thread, as a device would. A value that cannot be read is reported as a failed location.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;

public class AMapLocationClient {

	public static final String PROPERTY = "amap.location";
	private static final String DEFAULT_LOCATION = "39.908722,116.397499,东长安街";

	private final Handler handler;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private AMapLocationListener listener = null;
	private boolean started = false;

	private final Runnable locate = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			if (listener != null) {
				listener.onLocationChanged(readLocation());
			}
			started = false;
		}
	};

	public AMapLocationClient(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void startLocation() {
		if (started) {
			return;
		}
		started = true;
		// 和设备一样异步回调：第一次在主线程的下一轮消息里
		handler.post(locate);
	}

	public void stopLocation() {
		started = false;
		handler.removeCallbacks(locate);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private AMapLocation readLocation() {
		String value = System.getProperty(PROPERTY, DEFAULT_LOCATION);
		AMapLocation location = new AMapLocation("lbs");
		String[] parts = value.split(",", 3);
		try {
			location.setLatitude(Double.parseDouble(parts[0].trim()));
			location.setLongitude(Double.parseDouble(parts[1].trim()));
		} catch (RuntimeException e) {
			location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
			location.setErrorInfo("定位失败：" + value);
			return location;
		}
		location.setTime(System.currentTimeMillis());
		location.setAccuracy(30f);
		if (option.isNeedAddress() && parts.length > 2) {
			location.setAddress(parts[2].trim());
			location.setStreet(parts[2].trim());
		}
		return location;
	}
}
