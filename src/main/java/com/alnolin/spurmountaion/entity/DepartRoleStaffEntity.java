/*
 * Carries five lists side by side in one serializable object, holding DepartmentEntity,
 * DepartmentPersonEntity, RoleEntity, RolePersonEntity and StaffPersonEntity items. Each setter
 * keeps the list reference it is given and each getter returns that same reference, so changes a
 * caller makes to a returned list show through this object; any list not yet set reads null.
 */
package com.alnolin.spurmountaion.entity;

import java.util.List;
import java.io.Serializable;

public class DepartRoleStaffEntity implements Serializable {

	private List<DepartmentEntity> DepartList;
	/**
	 * Java serialization of this object also walks every list, so the list objects and their
	 * elements must be serializable as well or writing it throws NotSerializableException.
	 */
	private List<DepartmentPersonEntity> DepartPersonList;
	private List<RoleEntity> RoleList;
	private List<RolePersonEntity> RolePersonList;
	private List<StaffPersonEntity> StaffPersonList;

	public List<DepartmentEntity> getDepartList() {
		return DepartList;
	}

	public void setDepartList(List<DepartmentEntity> departList) {
		DepartList = departList;
	}

	public List<DepartmentPersonEntity> getDepartPersonList() {
		return DepartPersonList;
	}

	public void setDepartPersonList(List<DepartmentPersonEntity> departPersonList) {
		DepartPersonList = departPersonList;
	}

	public List<RoleEntity> getRoleList() {
		return RoleList;
	}

	public void setRoleList(List<RoleEntity> roleList) {
		RoleList = roleList;
	}

	public List<RolePersonEntity> getRolePersonList() {
		return RolePersonList;
	}

	public void setRolePersonList(List<RolePersonEntity> rolePersonList) {
		RolePersonList = rolePersonList;
	}

	public List<StaffPersonEntity> getStaffPersonList() {
		return StaffPersonList;
	}

	public void setStaffPersonList(List<StaffPersonEntity> staffPersonList) {
		StaffPersonList = staffPersonList;
	}
}
