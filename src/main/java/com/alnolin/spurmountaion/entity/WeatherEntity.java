/*
 * Holds one weather reading as fourteen String fields behind getters and setters that add no
 * logic. Every value, temperatures included, is text, so a caller must parse Temp, Temp1, Temp2,
 * Lowtemp or Hightemp before any arithmetic, and an unset field is null. The class is Serializable
 * for Java serialization.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class WeatherEntity implements Serializable {

	private String Temp;
	private String WD;
	private String WS;
	private String Weather;
	private String Sunrise;
	private String Sunset;
	/**
	 * Temp1 and Temp2 sit beside Lowtemp and Hightemp as separate fields; nothing here fills one
	 * pair from the other.
	 */
	private String Temp1;
	private String Temp2;
	/**
	 * This Date field shares its name with java.util.Date but holds a String, not a date object.
	 */
	private String Date;
	private String Type;
	private String Lowtemp;
	private String Hightemp;
	private String Fengxiang;
	private String City;

	public String getTemp() {
		return Temp;
	}

	public void setTemp(String temp) {
		Temp = temp;
	}

	public String getWD() {
		return WD;
	}

	public void setWD(String wD) {
		WD = wD;
	}

	public String getWS() {
		return WS;
	}

	public void setWS(String wS) {
		WS = wS;
	}

	public String getWeather() {
		return Weather;
	}

	public void setWeather(String weather) {
		Weather = weather;
	}

	public String getSunrise() {
		return Sunrise;
	}

	public void setSunrise(String sunrise) {
		Sunrise = sunrise;
	}

	public String getSunset() {
		return Sunset;
	}

	public void setSunset(String sunset) {
		Sunset = sunset;
	}

	public String getTemp1() {
		return Temp1;
	}

	public void setTemp1(String temp1) {
		Temp1 = temp1;
	}

	public String getTemp2() {
		return Temp2;
	}

	public void setTemp2(String temp2) {
		Temp2 = temp2;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getLowtemp() {
		return Lowtemp;
	}

	public void setLowtemp(String lowtemp) {
		Lowtemp = lowtemp;
	}

	public String getHightemp() {
		return Hightemp;
	}

	public void setHightemp(String hightemp) {
		Hightemp = hightemp;
	}

	public String getFengxiang() {
		return Fengxiang;
	}

	public void setFengxiang(String fengxiang) {
		Fengxiang = fengxiang;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}
}
