/*
 * Holds an int Id, a Name and a PinYin string; PinYin is stored as given and never derived from
 * Name here.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class LocationEntity implements Serializable {

	private int Id;
	private String Name;
	private String PinYin;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getPinYin() {
		return PinYin;
	}

	public void setPinYin(String pinYin) {
		PinYin = pinYin;
	}
}
