/*
 * Holds one signed opinion entry: the signer, the opinion text and the signing date. Each is a
 * String that starts null and is returned exactly as set.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

/**
 * 分管领导意见
 */
public class FGLDYJEntity implements Serializable{
	private String QbPerson = null;	//签写人员
	private String QbIdea = null;// 拟办意见
	private String QbDate = null;	//签写日期	

	public String getQbPerson() {
		return QbPerson;
	}

	public void setQbPerson(String qbPerson) {
		QbPerson = qbPerson;
	}

	public String getQbIdea() {
		return QbIdea;
	}

	public void setQbIdea(String qbIdea) {
		QbIdea = qbIdea;
	}

	public String getQbDate() {
		return QbDate;
	}

	public void setQbDate(String qbDate) {
		QbDate = qbDate;
	}

}
