/*
 * Holds one step of a detailed tracking view: the step's order ID and node name, the signer, the
 * date, the signature and the opinion, plus a state flag. All fields are Strings returned exactly
 * as set.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

/**
 * 详细跟踪办理显示的数据体
 */
public class FollowingEntity implements Serializable {
	private String QbPerson = null;	//签写人员
	private String QbDate = null;	//签写日期	
	private String Qzqz = null;		//签字签章
	private String QbIdea = null;// 拟办意见
	/**
	 * Although it names a node ID, OrderID is held as text.
	 */
	private String OrderID;		//节点ID
	private String lcNodeName;		//所属节点的名字
	/**
	 * Because flag is a String, the states listed in the comment are the strings "0", "1" and "2".
	 * The setter also accepts any other value unchanged.
	 */
	private String flag;			//0 已经完成   1..待办。 2 未完成

	
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getOrderID() {
		return OrderID;
	}

	public void setOrderID(String orderID) {
		OrderID = orderID;
	}

	public String getLcNodeName() {
		return lcNodeName;
	}

	public void setLcNodeName(String lcNodeName) {
		this.lcNodeName = lcNodeName;
	}

	public String getQbPerson() {
		return QbPerson;
	}

	public void setQbPerson(String qbPerson) {
		QbPerson = qbPerson;
	}

	public String getQbDate() {
		return QbDate;
	}

	public void setQbDate(String qbDate) {
		QbDate = qbDate;
	}

	public String getQzqz() {
		return Qzqz;
	}

	public void setQzqz(String qzqz) {
		Qzqz = qzqz;
	}

	public String getQbIdea() {
		return QbIdea;
	}

	public void setQbIdea(String qbIdea) {
		QbIdea = qbIdea;
	}
	
	

}
