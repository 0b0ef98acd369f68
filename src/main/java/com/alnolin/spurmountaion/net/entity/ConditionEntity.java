/*
 * Carries a flat set of String and int properties, each reached through a getter and setter pair
 * that stores and returns the value unchanged, with no checks. Because it is Serializable and
 * every field is a String or an int, an instance can be put into an Intent extra or Bundle and
 * rebuilt on the other side.
 */
package com.alnolin.spurmountaion.net.entity;

import java.io.Serializable;

public class ConditionEntity implements Serializable {

	/**
	 * Field names start with a capital letter, unlike the lower-case setter parameters, so each
	 * setter can assign without this.
	 */
	private String Sid;
	private String DepartId;
	/**
	 * TypeID is an int while Type, further down, is a String; they are separate fields, and
	 * setting one leaves the other untouched.
	 */
	private int TypeID;
	/**
	 * StartTime, EndedTime, AddTime and RealseTime are stored as text; nothing here parses them or
	 * checks a format, so a getter returns exactly the string last set, or null if none was set.
	 */
	private String StartTime;
	private String EndedTime;
	private String Status;
	/**
	 * PageIndex and PageSize are ints, so they read as 0 until a setter runs; a caller that needs
	 * any other value must set it explicitly.
	 */
	private int PageIndex;
	private String SelectId;
	private String SelectName;
	private int Id;
	private String UserId;
	private String Address;
	private String NodeId;
	/**
	 * PersonId and Modelid are ints starting at 0, while SelectId, UserId, NodeId, GroupId and
	 * DepartId are strings starting as null, so a caller must pass the matching type for each
	 * field.
	 */
	private int PersonId;
	private String PersonName;
	private String Type;
	/**
	 * Flag, Open and IsSubmit hold strings, while Sex, Isagree, Purpose, IsDel and IsAdd hold
	 * ints; each setter accepts any value of its type, with no range check.
	 */
	private String Flag;
	private String GroupId;
	private int Modelid;
	private String Url;
	private int PageSize;
	private String Classification;
	/**
	 * WID and the three Chose fields are plain strings; no parsing or splitting is done here.
	 */
	private String WID;
	private String ChoseDepart;
	private String ChosePerson;
	private String ChoseRoles;
	private String Open;
	private String IsSubmit;
	private String AddTime;
	private String RealseTime;
	private String CityName;
	private String IndentifyCode;
	private int Sex;
	private int Isagree;
	private int Purpose;
	private int IsDel;
	private int IsAdd;

	public String getSid() {
		return Sid;
	}

	public void setSid(String sid) {
		Sid = sid;
	}

	public String getDepartId() {
		return DepartId;
	}

	public void setDepartId(String departId) {
		DepartId = departId;
	}

	public int getTypeID() {
		return TypeID;
	}

	public void setTypeID(int typeID) {
		TypeID = typeID;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getEndedTime() {
		return EndedTime;
	}

	public void setEndedTime(String endedTime) {
		EndedTime = endedTime;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public int getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}

	public String getSelectId() {
		return SelectId;
	}

	public void setSelectId(String selectId) {
		SelectId = selectId;
	}

	public String getSelectName() {
		return SelectName;
	}

	public void setSelectName(String selectName) {
		SelectName = selectName;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getNodeId() {
		return NodeId;
	}

	public void setNodeId(String nodeId) {
		NodeId = nodeId;
	}

	public int getPersonId() {
		return PersonId;
	}

	public void setPersonId(int personId) {
		PersonId = personId;
	}

	public String getPersonName() {
		return PersonName;
	}

	public void setPersonName(String personName) {
		PersonName = personName;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getFlag() {
		return Flag;
	}

	public void setFlag(String flag) {
		Flag = flag;
	}

	public String getGroupId() {
		return GroupId;
	}

	public void setGroupId(String groupId) {
		GroupId = groupId;
	}

	public int getModelid() {
		return Modelid;
	}

	public void setModelid(int modelid) {
		Modelid = modelid;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}

	public String getClassification() {
		return Classification;
	}

	public void setClassification(String classification) {
		Classification = classification;
	}

	public String getWID() {
		return WID;
	}

	public void setWID(String wID) {
		WID = wID;
	}

	public String getChoseDepart() {
		return ChoseDepart;
	}

	public void setChoseDepart(String choseDepart) {
		ChoseDepart = choseDepart;
	}

	public String getChosePerson() {
		return ChosePerson;
	}

	public void setChosePerson(String chosePerson) {
		ChosePerson = chosePerson;
	}

	public String getChoseRoles() {
		return ChoseRoles;
	}

	public void setChoseRoles(String choseRoles) {
		ChoseRoles = choseRoles;
	}

	public String getOpen() {
		return Open;
	}

	public void setOpen(String open) {
		Open = open;
	}

	public String getIsSubmit() {
		return IsSubmit;
	}

	public void setIsSubmit(String isSubmit) {
		IsSubmit = isSubmit;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getRealseTime() {
		return RealseTime;
	}

	public void setRealseTime(String realseTime) {
		RealseTime = realseTime;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getIndentifyCode() {
		return IndentifyCode;
	}

	public void setIndentifyCode(String indentifyCode) {
		IndentifyCode = indentifyCode;
	}

	public int getSex() {
		return Sex;
	}

	public void setSex(int sex) {
		Sex = sex;
	}

	public int getIsagree() {
		return Isagree;
	}

	public void setIsagree(int isagree) {
		Isagree = isagree;
	}

	public int getPurpose() {
		return Purpose;
	}

	public void setPurpose(int purpose) {
		Purpose = purpose;
	}

	public int getIsDel() {
		return IsDel;
	}

	public void setIsDel(int isDel) {
		IsDel = isDel;
	}

	public int getIsAdd() {
		return IsAdd;
	}

	public void setIsAdd(int isAdd) {
		IsAdd = isAdd;
	}
}
