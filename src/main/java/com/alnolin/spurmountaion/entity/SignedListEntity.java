/*
 * Holds a Name, a QdTime and an Address as three String fields, all null until set, with accessors
 * that store values unchanged.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class SignedListEntity implements Serializable {

	private String Name;
	private String QdTime;
	private String Address;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getQdTime() {
		return QdTime;
	}

	public void setQdTime(String qdTime) {
		QdTime = qdTime;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}
}
