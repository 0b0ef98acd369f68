/*
 * Holds one meeting summary as thirteen String fields, each with a getter and a setter that store
 * and return the value unchanged. Because even ID, SummaryID and MIID are Strings, identifiers
 * keep whatever text they arrive with, and an unset one is null rather than 0. The class is
 * Serializable, so the whole record can move through Java serialization as one object.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class MeetingSummaryEntity implements Serializable {

	private String MIName;
	private String Title;
	private String MSTitle;
	private String SCode;
	private String Content;
	private String AddTime;
	private String SummaryID;
	private String SClass;
	private String AddPerson;
	private String MIID;
	/**
	 * FileStr is kept as a single opaque String; nothing here splits, decodes or checks it.
	 */
	private String FileStr;
	private String OperationType;
	/**
	 * ID here is a String, unlike the int ID of MeetingEntity, so the two cannot be compared
	 * without a conversion.
	 */
	private String ID;

	public String getMIName() {
		return MIName;
	}

	public void setMIName(String mIName) {
		MIName = mIName;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getMSTitle() {
		return MSTitle;
	}

	public void setMSTitle(String mSTitle) {
		MSTitle = mSTitle;
	}

	public String getSCode() {
		return SCode;
	}

	public void setSCode(String sCode) {
		SCode = sCode;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getSummaryID() {
		return SummaryID;
	}

	public void setSummaryID(String summaryID) {
		SummaryID = summaryID;
	}

	public String getSClass() {
		return SClass;
	}

	public void setSClass(String sClass) {
		SClass = sClass;
	}

	public String getAddPerson() {
		return AddPerson;
	}

	public void setAddPerson(String addPerson) {
		AddPerson = addPerson;
	}

	public String getMIID() {
		return MIID;
	}

	public void setMIID(String mIID) {
		MIID = mIID;
	}

	public String getFileStr() {
		return FileStr;
	}

	public void setFileStr(String fileStr) {
		FileStr = fileStr;
	}

	public String getOperationType() {
		return OperationType;
	}

	public void setOperationType(String operationType) {
		OperationType = operationType;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}
}
