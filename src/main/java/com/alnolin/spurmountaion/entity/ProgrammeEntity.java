/*
 * Holds one programme record as ten String fields and five int fields, each behind a getter and
 * setter that store and return the value without checks. The int identifiers ID, ClassID, StuID,
 * TaskID and UserID read as 0 until set, while the Strings read as null. SynergyEntity carries
 * several of the same names as Strings, so moving data between the two needs an explicit
 * conversion.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class ProgrammeEntity implements Serializable {

	private int ID;
	/**
	 * EndTime and StartTime are both text, and nothing here checks that the start comes before the
	 * end.
	 */
	private String EndTime;
	private String Title;
	private String Style;
	private String ClassName;
	private String StartTime;
	private String Approval;
	private String DepName;
	private String Guide;
	private String Remark;
	private int ClassID;
	private int StuID;
	private int TaskID;
	/**
	 * UserID and UserName are independent fields; setting the id neither looks up nor changes the
	 * name.
	 */
	private int UserID;
	private String UserName;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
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

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getApproval() {
		return Approval;
	}

	public void setApproval(String approval) {
		Approval = approval;
	}

	public String getDepName() {
		return DepName;
	}

	public void setDepName(String depName) {
		DepName = depName;
	}

	public String getGuide() {
		return Guide;
	}

	public void setGuide(String guide) {
		Guide = guide;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public int getClassID() {
		return ClassID;
	}

	public void setClassID(int classID) {
		ClassID = classID;
	}

	public int getStuID() {
		return StuID;
	}

	public void setStuID(int stuID) {
		StuID = stuID;
	}

	public int getTaskID() {
		return TaskID;
	}

	public void setTaskID(int taskID) {
		TaskID = taskID;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}
}
