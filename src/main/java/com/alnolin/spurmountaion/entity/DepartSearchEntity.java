/*
 * Holds two search inputs, a department name and a department id, both strings that read null
 * until set; nothing ties one to the other.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class DepartSearchEntity implements Serializable {

	private String DepartName;
	private String DepartId;

	public String getDepartName() {
		return DepartName;
	}

	public void setDepartName(String departName) {
		DepartName = departName;
	}

	public String getDepartId() {
		return DepartId;
	}

	public void setDepartId(String departId) {
		DepartId = departId;
	}
}
