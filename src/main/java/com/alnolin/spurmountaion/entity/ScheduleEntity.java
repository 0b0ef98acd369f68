/*
 * Holds one schedule entry as twelve String fields with plain getters and setters that store and
 * return values unchanged. Every field, ID and the time fields included, is text, so nothing is
 * parsed and an unset value is null. The class is Serializable, so an entry can be passed as one
 * object through Java serialization.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class ScheduleEntity implements Serializable {

	private String Title;
	private String Planstarttime;
	/**
	 * The getter and setter keep the field's spelling Planendtitme, so any code relying on bean
	 * property names must use exactly that name.
	 */
	private String Planendtitme;
	private String Sjd;
	private String ID;
	private String Rili;
	private String Types;
	private String Status;
	private String Bh;
	private String Date;
	private String Classname;
	private String Wcqk;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getPlanstarttime() {
		return Planstarttime;
	}

	public void setPlanstarttime(String planstarttime) {
		Planstarttime = planstarttime;
	}

	public String getPlanendtitme() {
		return Planendtitme;
	}

	public void setPlanendtitme(String planendtitme) {
		Planendtitme = planendtitme;
	}

	public String getSjd() {
		return Sjd;
	}

	public void setSjd(String sjd) {
		Sjd = sjd;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getRili() {
		return Rili;
	}

	public void setRili(String rili) {
		Rili = rili;
	}

	public String getTypes() {
		return Types;
	}

	public void setTypes(String types) {
		Types = types;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getBh() {
		return Bh;
	}

	public void setBh(String bh) {
		Bh = bh;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getClassname() {
		return Classname;
	}

	public void setClassname(String classname) {
		Classname = classname;
	}

	public String getWcqk() {
		return Wcqk;
	}

	public void setWcqk(String wcqk) {
		Wcqk = wcqk;
	}
}
