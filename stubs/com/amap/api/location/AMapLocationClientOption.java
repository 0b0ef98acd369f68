/*
 * A stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClientOption), not the
 * real SDK. Only the options GaoDeMapLocation sets.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

	private boolean onceLocation = false;
	private boolean needAddress = true;
	private long interval = 2000;

	/** 只定位一次 */
	public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
		return this;
	}

	public boolean isOnceLocation() {
		return onceLocation;
	}

	/** 是否返回地址信息 */
	public AMapLocationClientOption setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
		return this;
	}

	public boolean isNeedAddress() {
		return needAddress;
	}

	/** 连续定位的间隔，毫秒 */
	public AMapLocationClientOption setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	public long getInterval() {
		return interval;
	}
}
