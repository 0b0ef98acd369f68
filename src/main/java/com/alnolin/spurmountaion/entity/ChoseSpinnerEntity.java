/*
 * Key and text pair used by SpinnerChoseAdapter, which shows getValues(); Key is left to whoever
 * reads the chosen item.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class ChoseSpinnerEntity implements Serializable {

	private int Key;
	private String Values;

	public int getKey() {
		return Key;
	}

	public void setKey(int key) {
		Key = key;
	}

	public String getValues() {
		return Values;
	}

	public void setValues(String values) {
		Values = values;
	}
}
