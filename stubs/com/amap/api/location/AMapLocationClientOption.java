/*
 * A stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClientOption), not the
 * real SDK. Only the options GaoDeMapLocation sets.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

	private boolean needAddress = true;

	/** 只定位一次：这个替身每次开始定位都只定位一次 */
	public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
		return this;
	}

	/** 是否返回地址信息 */
	public AMapLocationClientOption setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
		return this;
	}

	public boolean isNeedAddress() {
		return needAddress;
	}
}
