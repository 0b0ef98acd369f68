/*
 * Describes one meeting room as eleven String fields plus an int ID, each exposed through a plain
 * getter and setter with no validation. The Strings start as null and ID as 0, and every setter
 * overwrites its field with whatever is passed, null included.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class MeetingRoomEntity implements Serializable {

	private String MRCode;
	private String MRName;
	/**
	 * CapaceNum is a String, so a number arriving here is neither checked nor parsed, and
	 * arithmetic on it needs an explicit conversion by the caller.
	 */
	private String CapaceNum;
	private String Place;
	/**
	 * ManagePerson and ManagePersonName are stored independently; changing one does not update the
	 * other.
	 */
	private String ManagePerson;
	private String Tel;
	private String Equipment;
	private String Des;
	private String OrderID;
	private int ID;
	private String IsDel;
	private String ManagePersonName;

	public String getMRCode() {
		return MRCode;
	}

	public void setMRCode(String mRCode) {
		MRCode = mRCode;
	}

	public String getMRName() {
		return MRName;
	}

	public void setMRName(String mRName) {
		MRName = mRName;
	}

	public String getCapaceNum() {
		return CapaceNum;
	}

	public void setCapaceNum(String capaceNum) {
		CapaceNum = capaceNum;
	}

	public String getPlace() {
		return Place;
	}

	public void setPlace(String place) {
		Place = place;
	}

	public String getManagePerson() {
		return ManagePerson;
	}

	public void setManagePerson(String managePerson) {
		ManagePerson = managePerson;
	}

	public String getTel() {
		return Tel;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	public String getEquipment() {
		return Equipment;
	}

	public void setEquipment(String equipment) {
		Equipment = equipment;
	}

	public String getDes() {
		return Des;
	}

	public void setDes(String des) {
		Des = des;
	}

	public String getOrderID() {
		return OrderID;
	}

	public void setOrderID(String orderID) {
		OrderID = orderID;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getIsDel() {
		return IsDel;
	}

	public void setIsDel(String isDel) {
		IsDel = isDel;
	}

	public String getManagePersonName() {
		return ManagePersonName;
	}

	public void setManagePersonName(String managePersonName) {
		ManagePersonName = managePersonName;
	}
}
