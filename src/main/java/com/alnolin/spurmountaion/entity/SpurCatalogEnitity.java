/*
 * Pairs an int ID, which reads 0 until set, with two text fields that start as null; the accessors
 * only store and return them.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class SpurCatalogEnitity implements Serializable{

	private int ID;
	private String DataName;
	private String Rowid;
	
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
	public String getRowid() {
		return Rowid;
	}
	public void setRowid(String rowid) {
		Rowid = rowid;
	}
	
}
