/*
 * Holds three strings, Add_time, Nickname and Content, stored and returned unchanged; Add_time is
 * text, so ordering entries by it is a character comparison unless the caller parses it.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class MayorDetailsEntity implements Serializable {

	private String Add_time;
	private String Nickname;
	private String Content;

	public String getAdd_time() {
		return Add_time;
	}

	public void setAdd_time(String add_time) {
		Add_time = add_time;
	}

	public String getNickname() {
		return Nickname;
	}

	public void setNickname(String nickname) {
		Nickname = nickname;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}
}
