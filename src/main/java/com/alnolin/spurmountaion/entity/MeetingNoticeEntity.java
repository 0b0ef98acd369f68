/*
 * Carries one meeting notice as eight String fields behind getter and setter pairs that do no
 * checking, so each value starts as null and is stored exactly as given. It is Serializable, so a
 * whole notice can be written out through Java serialization.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class MeetingNoticeEntity implements Serializable {

	private String MIName;
	private String Title;
	private String MITitle;
	private String NoticeType;
	private String Content;
	private String NoticeRange;
	/**
	 * AddTime is kept as text; no parsing or format check happens here.
	 */
	private String AddTime;
	private String AddPerson;

	public String getMIName() {
		return MIName;
	}

	public void setMIName(String mIName) {
		MIName = mIName;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getMITitle() {
		return MITitle;
	}

	public void setMITitle(String mITitle) {
		MITitle = mITitle;
	}

	public String getNoticeType() {
		return NoticeType;
	}

	public void setNoticeType(String noticeType) {
		NoticeType = noticeType;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getNoticeRange() {
		return NoticeRange;
	}

	public void setNoticeRange(String noticeRange) {
		NoticeRange = noticeRange;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getAddPerson() {
		return AddPerson;
	}

	public void setAddPerson(String addPerson) {
		AddPerson = addPerson;
	}
}
