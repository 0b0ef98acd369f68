/*
 * Serializable comment row holding the comment text and its add time, both raw Strings, so no date
 * parsing happens here.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class CommentaryListEntity implements Serializable {

	private String Cmt_content;
	private String Add_dtime;

	public String getCmt_content() {
		return Cmt_content;
	}

	public void setCmt_content(String cmt_content) {
		Cmt_content = cmt_content;
	}

	public String getAdd_dtime() {
		return Add_dtime;
	}

	public void setAdd_dtime(String add_dtime) {
		Add_dtime = add_dtime;
	}
}
