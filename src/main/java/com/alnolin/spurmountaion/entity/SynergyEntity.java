/*
 * Holds one record of seventeen String fields, each with a getter and setter that store and return
 * the value unchanged, and every unset field reads as null. All identifiers here, such as ClassID,
 * TaskID, StuID and UserID, are Strings, while ProgrammeEntity holds the same names as ints, so
 * copying between the two needs a conversion that copes with null and non-numeric text.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class SynergyEntity implements Serializable {

	private String ID;
	private String StartTime;
	private String EndTime;
	private String Title;
	private String Style;
	/**
	 * MembersName and Members are separate Strings, as are StaffName and StaffID; nothing here
	 * keeps a name field in step with its id field, so a caller must set both.
	 */
	private String MembersName;
	private String StaffName;
	private String ClassName;
	private String ClassID;
	private String TaskID;
	private String StuID;
	private String Members;
	private String UserID;
	private String UserName;
	private String Remark;
	/**
	 * The accessors getOA_Schedule_Class_ID and setOA_Schedule_Class_ID keep the field's
	 * underscores exactly.
	 */
	private String OA_Schedule_Class_ID;
	private String StaffID;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getStyle() {
		return Style;
	}

	public void setStyle(String style) {
		Style = style;
	}

	public String getMembersName() {
		return MembersName;
	}

	public void setMembersName(String membersName) {
		MembersName = membersName;
	}

	public String getStaffName() {
		return StaffName;
	}

	public void setStaffName(String staffName) {
		StaffName = staffName;
	}

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public String getClassID() {
		return ClassID;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	public String getTaskID() {
		return TaskID;
	}

	public void setTaskID(String taskID) {
		TaskID = taskID;
	}

	public String getStuID() {
		return StuID;
	}

	public void setStuID(String stuID) {
		StuID = stuID;
	}

	public String getMembers() {
		return Members;
	}

	public void setMembers(String members) {
		Members = members;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getOA_Schedule_Class_ID() {
		return OA_Schedule_Class_ID;
	}

	public void setOA_Schedule_Class_ID(String oA_Schedule_Class_ID) {
		OA_Schedule_Class_ID = oA_Schedule_Class_ID;
	}

	public String getStaffID() {
		return StaffID;
	}

	public void setStaffID(String staffID) {
		StaffID = staffID;
	}
}
