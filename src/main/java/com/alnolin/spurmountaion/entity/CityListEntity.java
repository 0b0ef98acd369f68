/*
 * Serializable city entry with name, id and PinYin strings, all stored as given; nothing here
 * derives PinYin from the name.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class CityListEntity implements Serializable {

	private String CityName;
	private String Id;
	private String PinYin;

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getPinYin() {
		return PinYin;
	}

	public void setPinYin(String pinYin) {
		PinYin = pinYin;
	}
}
