/*
 * A stand-in for the AMap location SDK (com.amap.api.location.AMapLocation), not the real SDK.
 * Only the members the app and GaoDeMapLocation use.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	/** 定位成功 */
	public static final int LOCATION_SUCCESS = 0;
	/** 定位失败 */
	public static final int ERROR_CODE_FAILURE_LOCATION = 4;

	private int errorCode = LOCATION_SUCCESS;
	private String errorInfo = "success";
	private String address = "";
	private String street = "";

	public AMapLocation(String provider) {
		super(provider);
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}
}
