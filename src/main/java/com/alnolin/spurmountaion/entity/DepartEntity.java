/*
 * Holds a department's Id and Name as plain strings, each stored and returned unchanged and null
 * until set.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class DepartEntity implements Serializable {

	private String Id;
	private String Name;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}
}
