/*
 * Serializable contact record whose twenty fields are all Strings, each with a plain getter and
 * setter that neither checks nor converts the value. Because every field is a String, the whole
 * record can be put into an Intent extra or Bundle as one Serializable. A field never set reads
 * back as null.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class AddressBookEntity implements Serializable {

	private String Name;
	/**
	 * Kept as raw text; no date parsing or validation happens here.
	 */
	private String Birthday;
	private String Address;
	private String Picture;
	private String Email;
	private String UnitName;
	private String DeptMent;
	private String Position;
	private String QQNum;
	private String PhoneNum;
	private String OfficeTel;
	private String FixedTel;
	private String Fax;
	/**
	 * Stored as text, so any ordering by this value compares characters: "10" comes before "9"
	 * unless the caller parses it first.
	 */
	private String OrderID;
	private String Remark;
	private String GroupID;
	private String GroupName;
	/**
	 * Kept as text, so "007" and "7" count as different ids in any equality check.
	 */
	private String ID;
	private String Logo;
	private String MSNNum;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		// The capitalised field name differs from the lowercase parameter, so a plain assignment
		// reaches the field without a this. prefix; the same holds in every setter here.
		Name = name;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getPicture() {
		return Picture;
	}

	public void setPicture(String picture) {
		Picture = picture;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getUnitName() {
		return UnitName;
	}

	public void setUnitName(String unitName) {
		UnitName = unitName;
	}

	public String getDeptMent() {
		return DeptMent;
	}

	public void setDeptMent(String deptMent) {
		DeptMent = deptMent;
	}

	public String getPosition() {
		return Position;
	}

	public void setPosition(String position) {
		Position = position;
	}

	public String getQQNum() {
		return QQNum;
	}

	public void setQQNum(String qQNum) {
		QQNum = qQNum;
	}

	public String getPhoneNum() {
		return PhoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		PhoneNum = phoneNum;
	}

	public String getOfficeTel() {
		return OfficeTel;
	}

	public void setOfficeTel(String officeTel) {
		OfficeTel = officeTel;
	}

	public String getFixedTel() {
		return FixedTel;
	}

	public void setFixedTel(String fixedTel) {
		FixedTel = fixedTel;
	}

	public String getFax() {
		return Fax;
	}

	public void setFax(String fax) {
		Fax = fax;
	}

	public String getOrderID() {
		return OrderID;
	}

	public void setOrderID(String orderID) {
		OrderID = orderID;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getGroupID() {
		return GroupID;
	}

	public void setGroupID(String groupID) {
		GroupID = groupID;
	}

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		// The parameter iD differs from the field ID only in case, which is enough for the
		// assignment to target the field.
		ID = iD;
	}

	public String getLogo() {
		return Logo;
	}

	public void setLogo(String logo) {
		Logo = logo;
	}

	public String getMSNNum() {
		return MSNNum;
	}

	public void setMSNNum(String mSNNum) {
		MSNNum = mSNNum;
	}
}
