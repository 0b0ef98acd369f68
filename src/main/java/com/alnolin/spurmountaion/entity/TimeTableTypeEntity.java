/*
 * Pairs an int TypeID, 0 until set, with a String TypeName; the accessors store and return values
 * with no checking.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class TimeTableTypeEntity implements Serializable {

	private int TypeID;
	private String TypeName;

	public int getTypeID() {
		return TypeID;
	}

	public void setTypeID(int typeID) {
		TypeID = typeID;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
}
