/*
 * Pairs an int ID with a DataName string; the ID reads 0 and the name null until their setters
 * run, and no check is made on either value.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class GemeraTypeEntity implements Serializable {

	private int ID;
	private String DataName;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getDataName() {
		return DataName;
	}

	public void setDataName(String dataName) {
		DataName = dataName;
	}
}
