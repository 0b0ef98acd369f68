/*
 * Holds a Title and a Publish_time, both strings that read null until set and are not checked
 * here; MayorMeterEntity carries fields of the same names and types.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class MayorEntity implements Serializable {

	private String Title;
	private String Publish_time;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getPublish_time() {
		return Publish_time;
	}

	public void setPublish_time(String publish_time) {
		Publish_time = publish_time;
	}
}
