/*
 * Describes one workflow application: its title, dates, applicant, department, the workflow and
 * its current and approving nodes, and its status text. Fields are public and also have getters
 * and setters, so direct access and the accessors reach the same storage. Nothing is validated.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class FinishMattersEntity  implements Serializable {

	public String Title;//标题
	public String SqDate;//申请时间
	/**
	 * The dates, the status and flowNumuber are held as text with no parsing. The getter and
	 * setter keep the flowNumuber spelling as it stands.
	 */
	public String flowNumuber;
	public String blStatus;
	/**
	 * Id, SqId, LcID, NodeID and lcNodeID are separate int fields. Each defaults to 0 until set,
	 * so a stored 0 cannot be told apart from a value that was never set.
	 */
	public int Id;
	public int SqId;
	public int getSqId() {
		return SqId;
	}
	public void setSqId(int sqId) {
		SqId = sqId;
	}
	public String getFlowNumuber() {
		return flowNumuber;
	}
	public void setFlowNumuber(String flowNumuber) {
		this.flowNumuber = flowNumuber;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public int LcID;//流程ID
	public int getLcID() {
		return LcID;
	}
	public void setLcID(int lcID) {
		LcID = lcID;
	}
	public String LcName;//流程名称
	public String getLcName() {
		return LcName;
	}
	public void setLcName(String lcName) {
		LcName = lcName;
	}
	public int SqPersonID;//申请人ID
	public int getSqPersonID() {
		return SqPersonID;
	}
	public void setSqPersonID(int sqPersonID) {
		SqPersonID = sqPersonID;
	}
	public String SqPersonName;//申请人名称
	public String getSqPersonName() {
		return SqPersonName;
	}
	public void setSqPersonName(String sqPersonName) {
		SqPersonName = sqPersonName;
	}
	public int SqBDID;//申请部门ID
	public int getSqBDID() {
		return SqBDID;
	}
	public void setSqBDID(int sqBDID) {
		SqBDID = sqBDID;
	}
	public String SqBDName;//申请部门名称
	public String getSqBDName() {
		return SqBDName;
	}
	public void setSqBDName(String sqBDName) {
		SqBDName = sqBDName;
	}
	public String TimeLimit;//期限
	public String getTimeLimit() {
		return TimeLimit;
	}
	public void setTimeLimit(String timeLimit) {
		TimeLimit = timeLimit;
	}
	public int Buzhou;//当前申请所在正在处理的节点 显示步骤
	public int getBuzhou() {
		return Buzhou;
	}
	public void setBuzhou(int buzhou) {
		Buzhou = buzhou;
	}
	public int lcNodeID;//当前申请所在正在处理的节点ID
	public int getLcNodeID() {
		return lcNodeID;
	}
	public void setLcNodeID(int lcNodeID) {
		this.lcNodeID = lcNodeID;
	}
	public String getBlStatus() {
		return blStatus;
	}
	public void setBlStatus(String blStatus) {
		this.blStatus = blStatus;
	}
	public int NodeID;//审批节点ID
	public int getNodeID() {
		return NodeID;
	}
	public void setNodeID(int nodeID) {
		NodeID = nodeID;
	}
	public String SpDate;//审批时间
	public String getSpDate() {
		return SpDate;
	}
	public void setSpDate(String spDate) {
		SpDate = spDate;
	}
	public String getSqDate() {
		return SqDate;
	}
	public void setSqDate(String sqDate) {
		SqDate = sqDate;
	}
	/**
	 * OnLCNode and OnSqNode are plain ints with no link to lcNodeID or Buzhou, so setting any one
	 * of them leaves the others unchanged.
	 */
	public int OnLCNode;
	public int getOnLCNode() {
		return OnLCNode;
	}
	public void setOnLCNode(int onLCNode) {
		OnLCNode = onLCNode;
	}
	public int OnSqNode;
	public int getOnSqNode() {
		return OnSqNode;
	}
	public void setOnSqNode(int onSqNode) {
		OnSqNode = onSqNode;
	}
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	/**
	 * lightstate is free text, returned exactly as stored.
	 */
	public String lightstate;
	public String getLightstate() {
		return lightstate;
	}
	public void setLightstate(String lightstate) {
		this.lightstate = lightstate;
	}
}
