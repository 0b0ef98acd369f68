/*
 * Keeps one record of six int fields and seven text fields as a serializable bean, each behind a
 * getter and setter that only return or store the value.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class SignedFeedbackEntity implements Serializable{

		/**
		 * The int fields default to 0 when no setter has run, so a 0 read back cannot be told
		 * apart from an unset value.
		 */
		private int NodeId;
		private int SqId;
		private int OrderID;
		/**
		 * lcNodeID is a separate field from NodeId; setting one leaves the other unchanged.
		 */
		private int lcNodeID;
		private int lightstate;
		private int qzstate;//签字状态
		/**
		 * QbIdea and BLPersonName start as null until set.
		 */
		private String QbIdea;
		private String BLPersonName;
		private String lcNodeName;
		/**
		 * The dates and the time limit are kept as text exactly as set; no format is checked and
		 * nothing here compares them.
		 */
		private String AcceptDate;//创建时间
		private String SpDate;//处理时间
		private String TimeLimit;//环节时限
	    private String Title;
	public String getTitle() {
		return Title;
	}
		public void setTitle(String title) {
			Title = title;
		}
		public int getNodeId() {
			return NodeId;
		}
		public void setNodeId(int nodeId) {
			NodeId = nodeId;
		}
		public int getSqId() {
			return SqId;
		}
		public void setSqId(int sqId) {
			SqId = sqId;
		}
		public int getOrderID() {
			return OrderID;
		}
		public void setOrderID(int orderID) {
			OrderID = orderID;
		}
		public int getLcNodeID() {
			return lcNodeID;
		}
		public void setLcNodeID(int lcNodeID) {
			this.lcNodeID = lcNodeID;
		}
		public int getLightstate() {
			return lightstate;
		}
		public void setLightstate(int lightstate) {
			this.lightstate = lightstate;
		}
		public int getQzstate() {
			return qzstate;
		}
		public void setQzstate(int qzstate) {
			this.qzstate = qzstate;
		}
		public String getQbIdea() {
			return QbIdea;
		}
		public void setQbIdea(String qbIdea) {
			QbIdea = qbIdea;
		}
		public String getBLPersonName() {
			return BLPersonName;
		}
		public void setBLPersonName(String bLPersonName) {
			BLPersonName = bLPersonName;
		}
		public String getLcNodeName() {
			return lcNodeName;
		}
		public void setLcNodeName(String lcNodeName) {
			this.lcNodeName = lcNodeName;
		}
		public String getAcceptDate() {
			return AcceptDate;
		}
		public void setAcceptDate(String acceptDate) {
			AcceptDate = acceptDate;
		}
		public String getSpDate() {
			return SpDate;
		}
		public void setSpDate(String spDate) {
			SpDate = spDate;
		}
		public String getTimeLimit() {
			return TimeLimit;
		}
		public void setTimeLimit(String timeLimit) {
			TimeLimit = timeLimit;
		}

}
