/*
 * Holds just a Title and a Starttime, both Strings that start as null, in a serializable bean with
 * plain accessors.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class TestEntity implements Serializable {

	private String Title;
	private String Starttime;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getStarttime() {
		return Starttime;
	}

	public void setStarttime(String starttime) {
		Starttime = starttime;
	}
}
