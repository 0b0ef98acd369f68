/*
 * Holds one countersign opinion: signer, opinion text and date, all Strings that start null. It
 * has the same fields as FGLDYJEntity and InDetailsEntity, but as a separate type its values must
 * be copied field by field to move between them.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

/**
 * 存放函请办会签意见信息
 */
public class HQEntity implements Serializable {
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
