/*
 * Holds a String TypeName and an int TypeId like TimeTableTypeEntity, but its id accessor is
 * spelled getTypeId rather than getTypeID, so the two are not interchangeable by name.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class TypeSearchEntity implements Serializable {

	private String TypeName;
	private int TypeId;

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	public int getTypeId() {
		return TypeId;
	}

	public void setTypeId(int typeId) {
		TypeId = typeId;
	}
}
