/*
 * Pairs an int UserID, 0 until set, with a String UserName in a serializable bean; the setters
 * accept any value, a null name included.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class StaffPersonEntity implements Serializable {

	private int UserID;
	private String UserName;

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
