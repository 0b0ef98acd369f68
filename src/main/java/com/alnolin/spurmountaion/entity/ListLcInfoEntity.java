/*
 * Holds four strings, QbDate, QbIdea, QbPerson and Qzqz, each stored and returned unchanged and
 * null until set. QbDate is plain text, so any parsing or ordering by date is left to the caller.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class ListLcInfoEntity implements Serializable {

	private String QbDate;
	private String QbIdea;
	private String QbPerson;
	private String Qzqz;

	public String getQbDate() {
		return QbDate;
	}

	public void setQbDate(String qbDate) {
		QbDate = qbDate;
	}

	public String getQbIdea() {
		return QbIdea;
	}

	public void setQbIdea(String qbIdea) {
		QbIdea = qbIdea;
	}

	public String getQbPerson() {
		return QbPerson;
	}

	public void setQbPerson(String qbPerson) {
		QbPerson = qbPerson;
	}

	public String getQzqz() {
		return Qzqz;
	}

	public void setQzqz(String qzqz) {
		Qzqz = qzqz;
	}
}
