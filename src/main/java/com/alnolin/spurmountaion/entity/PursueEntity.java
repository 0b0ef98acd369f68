/*
 * Holds a user name, some sent content, an int Id and a String UserId in a serializable bean with
 * plain accessors.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class PursueEntity implements Serializable {

	private String UserName;
	private String SendContent;
	/**
	 * Id is an int defaulting to 0, while UserId is a String defaulting to null, so the two ids
	 * need different empty checks.
	 */
	private int Id;
	private String UserId;

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getSendContent() {
		return SendContent;
	}

	public void setSendContent(String sendContent) {
		SendContent = sendContent;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}
}
