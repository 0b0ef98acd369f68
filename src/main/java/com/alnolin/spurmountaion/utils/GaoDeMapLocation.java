/*
 * Runs a single AMap location fix with address lookup and hands the outcome to a callback. A
 * successful fix is logged and passed on, while an error or a null result is passed on as null.
 * Each startLocation builds a client from the application context, and the listener tears that
 * client down before the callback runs, so a request releases its client after its first result.
 */
package com.alnolin.spurmountaion.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 描述:高德定位，单次定位，结果通过LocationCallBack返回；定位失败时返回null
 */
public class GaoDeMapLocation {

	private static final String TAG = "GaoDeMapLocation";

	private Context context;
	private AMapLocationClient locationClient = null;

	public GaoDeMapLocation(Context context) {
		this.context = context;
	}

	/** 开始定位 */
	public void startLocation(final LocationCallBack callBack) {
		// Using the application context keeps the client from holding on to the context passed to
		// the constructor.
		locationClient = new AMapLocationClient(context.getApplicationContext());
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setOnceLocation(true);
		option.setNeedAddress(true);
		locationClient.setLocationOption(option);
		locationClient.setLocationListener(new AMapLocationListener() {

			@Override
			public void onLocationChanged(AMapLocation location) {
				// Stopping first matters: if the callback calls startLocation again, stopping
				// afterwards would destroy the new client instead.
				stopLocation();
				if (location != null
						&& location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
					TLog.i(TAG, location.getLatitude() + ","
							+ location.getLongitude() + " " + location.getAddress());
					callBack.location(location);
				} else {
					TLog.i(TAG, "定位失败："
							+ (location == null ? "" : location.getErrorInfo()));
					callBack.location(null);
				}
			}
		});
		locationClient.startLocation();
	}

	/** 停止定位并释放 */
	private void stopLocation() {
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
			locationClient = null;
		}
	}

	/** 定位结果回调 */
	public interface LocationCallBack {
		void location(AMapLocation location);
	}
}
