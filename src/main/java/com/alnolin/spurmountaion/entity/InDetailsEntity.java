/*
 * Holds one opinion entry with the signer, opinion text and date as Strings.
 * IncomeDispatchesEntity keeps four lists of these, one list per opinion section of an incoming
 * document.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

/**
 * 存放签办意见信息
 */
public class InDetailsEntity implements Serializable {
	private String QbPerson;	//签写人员
	private String QbIdea;// 拟办意见
	private String QbDate;	//签写日期
	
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
