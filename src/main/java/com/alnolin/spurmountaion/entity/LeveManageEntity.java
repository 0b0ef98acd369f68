/*
 * Holds two strings, SqID and OnLCNode, both null until set; the setters store whatever they are
 * given with no checks.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class LeveManageEntity implements Serializable {

	private String SqID;
	private String OnLCNode;

	public String getSqID() {
		return SqID;
	}

	public void setSqID(String sqID) {
		SqID = sqID;
	}

	public String getOnLCNode() {
		return OnLCNode;
	}

	public void setOnLCNode(String onLCNode) {
		OnLCNode = onLCNode;
	}
}
