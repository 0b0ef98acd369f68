/*
 * Serializable name and id pair, both Strings, with plain getters and setters.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class ChoseEntity implements Serializable {

	private String Name;
	private String Id;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}
}
