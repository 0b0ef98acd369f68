/*
 * Holds a user id and name together with a role id and name; both ids are ints defaulting to 0,
 * and the setters store each value as given, so nothing here keeps an id consistent with its name.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class RolePersonEntity implements Serializable {

	private int UserID;
	private String UserName;
	private int RoleID;
	private String RoleName;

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

	public int getRoleID() {
		return RoleID;
	}

	public void setRoleID(int roleID) {
		RoleID = roleID;
	}

	public String getRoleName() {
		return RoleName;
	}

	public void setRoleName(String roleName) {
		RoleName = roleName;
	}
}
