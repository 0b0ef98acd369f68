/*
 * Stores one plan record as a serializable bean: two int fields and eighteen text fields, each
 * behind a getter that returns it and a setter that stores its argument unchanged. No field is
 * computed from another, so the caller fills every value itself.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class WorkPlanEntity implements Serializable{

	/**
	 * ID and UserID are ints that default to 0, so a 0 also means the setter was never called.
	 */
	private int ID;
	/**
	 * UserID is an int while UserIDName is text, and the two are set separately; nothing here
	 * looks the name up from the ID.
	 */
	private int UserID;
	private String UserIDName;
	private String Title;
	private String State;
	private String ClassName;
	/**
	 * Members and MembersName are separate fields; setting one leaves the other as it was.
	 */
	private String Members;
	/**
	 * IsDisassemble is kept as a String, not a boolean, so callers compare its text themselves.
	 */
	private String IsDisassemble;
	/**
	 * ChildNum, ReportNum, LogNum and ExesNum are stored as text; any arithmetic on them needs a
	 * parse, and Integer.parseInt throws on null or non-numeric text.
	 */
	private String ChildNum;
	private String ReportNum;
	private String LogNum;
	private String ExesNum;
	
	/**
	 * StartDate and EndDate are text; no check here makes EndDate fall after StartDate.
	 */
	private String StartDate;
	private String EndDate;
	private String ReleaseUser;
	private String DepName;
	private String Guide;
	private String Approval;
	private String PlanContents;
	private String MembersName;
	
	public String getMembersName() {
		return MembersName;
	}
	public void setMembersName(String membersName) {
		MembersName = membersName;
	}
	public String getGuide() {
		return Guide;
	}
	public void setGuide(String guide) {
		Guide = guide;
	}
	public String getDepName() {
		return DepName;
	}
	public void setDepName(String depName) {
		DepName = depName;
	}
	public String getApproval() {
		return Approval;
	}
	public void setApproval(String approval) {
		Approval = approval;
	}
	public String getPlanContents() {
		return PlanContents;
	}
	public void setPlanContents(String planContents) {
		PlanContents = planContents;
	}
	public String getStartDate() {
		return StartDate;
	}
	public void setStartDate(String startDate) {
		StartDate = startDate;
	}
	public String getEndDate() {
		return EndDate;
	}
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
	public String getReleaseUser() {
		return ReleaseUser;
	}
	public void setReleaseUser(String releaseUser) {
		ReleaseUser = releaseUser;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public String getUserIDName() {
		return UserIDName;
	}
	public void setUserIDName(String userIDName) {
		UserIDName = userIDName;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	public String getClassName() {
		return ClassName;
	}
	public void setClassName(String className) {
		ClassName = className;
	}
	public String getMembers() {
		return Members;
	}
	public void setMembers(String members) {
		Members = members;
	}
	public String getIsDisassemble() {
		return IsDisassemble;
	}
	public void setIsDisassemble(String isDisassemble) {
		IsDisassemble = isDisassemble;
	}
	public String getChildNum() {
		return ChildNum;
	}
	public void setChildNum(String childNum) {
		ChildNum = childNum;
	}
	public String getReportNum() {
		return ReportNum;
	}
	public void setReportNum(String reportNum) {
		ReportNum = reportNum;
	}
	public String getLogNum() {
		return LogNum;
	}
	public void setLogNum(String logNum) {
		LogNum = logNum;
	}
	public String getExesNum() {
		return ExesNum;
	}
	public void setExesNum(String exesNum) {
		ExesNum = exesNum;
	}
}
