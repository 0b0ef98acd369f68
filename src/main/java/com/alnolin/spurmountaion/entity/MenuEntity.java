/*
 * Pairs an int MenuId, 0 until set, with a String MenuName, null until set, in a serializable bean
 * whose accessors do no checking.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class MenuEntity implements Serializable {

	private int MenuId;
	private String MenuName;

	public int getMenuId() {
		return MenuId;
	}

	public void setMenuId(int menuId) {
		MenuId = menuId;
	}

	public String getMenuName() {
		return MenuName;
	}

	public void setMenuName(String menuName) {
		MenuName = menuName;
	}
}
