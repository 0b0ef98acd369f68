/*
 * Pairs an int Id, 0 until set, with a String Names in a serializable bean that does no
 * validation.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class SecretLevelEntity implements Serializable {

	private int Id;
	private String Names;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getNames() {
		return Names;
	}

	public void setNames(String names) {
		Names = names;
	}
}
