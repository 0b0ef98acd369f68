/*
 * Holds a user name with int department, role and staff ids, each read and written through a plain
 * getter and setter.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class DepartmentPersonEntity implements Serializable {

	private int DeptID;
	private String UserName;
	private int RoleID;
	private int StaffID;

	public int getDeptID() {
		return DeptID;
	}

	public void setDeptID(int deptID) {
		DeptID = deptID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	/** The pickers' checkboxes take this id: the StaffID of the StaffList row. */
	public int getUserID() {
		return StaffID;
	}

	public int getRoleID() {
		return RoleID;
	}

	public void setRoleID(int roleID) {
		RoleID = roleID;
	}

	public int getStaffID() {
		return StaffID;
	}

	/**
	 * getUserID reads this same field and has neither a field nor a setter of its own, so setting
	 * StaffID to 7 makes getUserID return 7.
	 */
	public void setStaffID(int staffID) {
		StaffID = staffID;
	}
}
