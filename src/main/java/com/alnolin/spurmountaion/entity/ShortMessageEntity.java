/*
 * Carries one message record as eight text fields behind plain getters and setters, with no checks
 * or conversion, so callers fill it and read it back field by field.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class ShortMessageEntity implements Serializable{

	/**
	 * Every field here, ID and SendTime included, is a String that starts as null; nothing in this
	 * class parses or validates it.
	 */
	private String ID;
    private String NewsType;
    private String SendPerson;
    private String NewsContent;
    /**
     * AcceptPerson and AcceptPersonName are separate fields; setting one leaves the other
     * unchanged, so a caller that needs both must set both.
     */
    private String AcceptPerson;
    private String SendTime;
    private String IsWarn;
    private String AcceptPersonName;
    public String getAcceptPersonName() {
		return AcceptPersonName;
	}
	public void setAcceptPersonName(String acceptPersonName) {
		AcceptPersonName = acceptPersonName;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getNewsType() {
		return NewsType;
	}
	public void setNewsType(String newsType) {
		NewsType = newsType;
	}
	public String getSendPerson() {
		return SendPerson;
	}
	public void setSendPerson(String sendPerson) {
		SendPerson = sendPerson;
	}
	public String getNewsContent() {
		return NewsContent;
	}
	public void setNewsContent(String newsContent) {
		NewsContent = newsContent;
	}
	public String getAcceptPerson() {
		return AcceptPerson;
	}
	public void setAcceptPerson(String acceptPerson) {
		AcceptPerson = acceptPerson;
	}
	public String getSendTime() {
		return SendTime;
	}
	public void setSendTime(String sendTime) {
		SendTime = sendTime;
	}
	public String getIsWarn() {
		return IsWarn;
	}
	public void setIsWarn(String isWarn) {
		IsWarn = isWarn;
	}
}
