/*
 * Holds a category name, an ID and a ParentID as Strings plus a list of WisdomChildEntity
 * children, all null until set.
 */
package com.alnolin.spurmountaion.entity;

import java.util.List;
import java.io.Serializable;

public class WisdomEntity implements Serializable {

	private String mCategoryName;
	private List<WisdomChildEntity> ChildListArray;
	private String ID;
	private String ParentID;

	public String getmCategoryName() {
		return mCategoryName;
	}

	public void setmCategoryName(String value) {
		mCategoryName = value;
	}

	public List<WisdomChildEntity> getChildListArray() {
		return ChildListArray;
	}

	/**
	 * The setter keeps the caller's list reference, so later changes to that list show through
	 * getChildListArray.
	 */
	public void setChildListArray(List<WisdomChildEntity> childListArray) {
		ChildListArray = childListArray;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getParentID() {
		return ParentID;
	}

	public void setParentID(String parentID) {
		ParentID = parentID;
	}
}
