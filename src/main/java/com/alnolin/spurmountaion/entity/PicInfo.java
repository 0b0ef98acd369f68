/*
 * Groups a thumbnail URL string, an int Info_id that is 0 until set, and a title into a
 * serializable bean with plain accessors.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class PicInfo implements Serializable {

	private String Thumb_url;
	private int Info_id;
	private String Title;

	public String getThumb_url() {
		return Thumb_url;
	}

	public void setThumb_url(String thumb_url) {
		Thumb_url = thumb_url;
	}

	public int getInfo_id() {
		return Info_id;
	}

	public void setInfo_id(int info_id) {
		Info_id = info_id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}
}
