/*
 * Serializable record with int fields (LcID, OnSqNode, IsNew, Flowtype) and String fields (SqIDs,
 * OnLCNode, Idea, OnLCNodeName), each with a plain getter and setter that stores the value
 * unchanged. Unset ints read as 0 and unset Strings as null, so a reader cannot tell an unset int
 * from an explicit 0.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class ChosePersonNodeEntity implements Serializable {

	private int LcID;
	private int OnSqNode;
	private String SqIDs;
	private String OnLCNode;
	private String Idea;
	private String OnLCNodeName;
	/**
	 * An int, not a boolean: any value, including ones other than 0 and 1, is stored as given.
	 */
	private int IsNew;
	private int Flowtype;

	public int getLcID() {
		return LcID;
	}

	public void setLcID(int lcID) {
		LcID = lcID;
	}

	public int getOnSqNode() {
		return OnSqNode;
	}

	public void setOnSqNode(int onSqNode) {
		OnSqNode = onSqNode;
	}

	public String getSqIDs() {
		return SqIDs;
	}

	public void setSqIDs(String sqIDs) {
		SqIDs = sqIDs;
	}

	public String getOnLCNode() {
		return OnLCNode;
	}

	public void setOnLCNode(String onLCNode) {
		OnLCNode = onLCNode;
	}

	public String getIdea() {
		return Idea;
	}

	public void setIdea(String idea) {
		Idea = idea;
	}

	public String getOnLCNodeName() {
		return OnLCNodeName;
	}

	public void setOnLCNodeName(String onLCNodeName) {
		OnLCNodeName = onLCNodeName;
	}

	public int getIsNew() {
		return IsNew;
	}

	public void setIsNew(int isNew) {
		IsNew = isNew;
	}

	public int getFlowtype() {
		return Flowtype;
	}

	public void setFlowtype(int flowtype) {
		Flowtype = flowtype;
	}
}
