/*
 * Holds one department as seven fields, two ints and five strings, each stored unchanged. DeptID
 * with DeptName and Id with Text are separate pairs with no code linking them, so filling one pair
 * leaves the other at 0 and null.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class DepartmentEntity implements Serializable {

	private int DeptID;
	private String DeptName;
	/**
	 * ParentDeptID is a string while DeptID is an int, so matching children needs a conversion,
	 * e.g. String.valueOf(3) equals a ParentDeptID of "3".
	 */
	private String ParentDeptID;
	private String DoWay;
	private int Id;
	private String Text;
	private String Num;

	public int getDeptID() {
		return DeptID;
	}

	public void setDeptID(int deptID) {
		DeptID = deptID;
	}

	public String getDeptName() {
		return DeptName;
	}

	public void setDeptName(String deptName) {
		DeptName = deptName;
	}

	public String getParentDeptID() {
		return ParentDeptID;
	}

	public void setParentDeptID(String parentDeptID) {
		ParentDeptID = parentDeptID;
	}

	public String getDoWay() {
		return DoWay;
	}

	public void setDoWay(String doWay) {
		DoWay = doWay;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getText() {
		return Text;
	}

	public void setText(String text) {
		Text = text;
	}

	public String getNum() {
		return Num;
	}

	public void setNum(String num) {
		Num = num;
	}
}
