/*
 * Holds one record of ten fields, four ints (ID, ParentID, StuID, UserID) and six strings
 * including a PostTime kept as text; each getter and setter passes its value through unchanged.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class LogedEntity implements Serializable {

	private String Title;
	private String PostTime;
	private String Remark;
	/**
	 * ListID is a string while ID is an int, and the two are set separately, so neither can be
	 * taken from the other.
	 */
	private String ListID;
	private String UserName;
	private int ID;
	/**
	 * ParentID and ParentTable are set by separate calls; an unset ParentID reads 0 while an unset
	 * ParentTable reads null.
	 */
	private int ParentID;
	private String ParentTable;
	private int StuID;
	/**
	 * UserID and UserName are not linked here, so changing one leaves the other as it was.
	 */
	private int UserID;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getPostTime() {
		return PostTime;
	}

	public void setPostTime(String postTime) {
		PostTime = postTime;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getListID() {
		return ListID;
	}

	public void setListID(String listID) {
		ListID = listID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public int getParentID() {
		return ParentID;
	}

	public void setParentID(int parentID) {
		ParentID = parentID;
	}

	public String getParentTable() {
		return ParentTable;
	}

	public void setParentTable(String parentTable) {
		ParentTable = parentTable;
	}

	public int getStuID() {
		return StuID;
	}

	public void setStuID(int stuID) {
		StuID = stuID;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}
}
