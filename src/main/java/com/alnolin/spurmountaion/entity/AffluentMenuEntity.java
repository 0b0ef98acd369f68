/*
 * Serializable menu entry with an int MenuId, an int MenuSubId and a MenuName string, exposed
 * through plain getters and setters; ids never set read as 0.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class AffluentMenuEntity implements Serializable {

	private int MenuId;
	private int MenuSubId;
	private String MenuName;

	public int getMenuId() {
		return MenuId;
	}

	public void setMenuId(int menuId) {
		MenuId = menuId;
	}

	public int getMenuSubId() {
		return MenuSubId;
	}

	public void setMenuSubId(int menuSubId) {
		MenuSubId = menuSubId;
	}

	public String getMenuName() {
		return MenuName;
	}

	public void setMenuName(String menuName) {
		MenuName = menuName;
	}
}
