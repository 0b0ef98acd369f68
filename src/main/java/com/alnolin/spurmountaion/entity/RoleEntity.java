/*
 * Pairs an int RoleID, 0 until set, with a String RoleName in a serializable bean whose accessors
 * do no checking.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class RoleEntity implements Serializable {

	private int RoleID;
	private String RoleName;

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
