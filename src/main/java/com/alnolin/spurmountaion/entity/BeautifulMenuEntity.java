/*
 * Serializable menu entry holding MenuName and MenuId, both Strings, unlike AffluentMenuEntity,
 * whose ids are ints.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class BeautifulMenuEntity implements Serializable {

	private String MenuName;
	private String MenuId;

	public String getMenuName() {
		return MenuName;
	}

	public void setMenuName(String menuName) {
		MenuName = menuName;
	}

	public String getMenuId() {
		return MenuId;
	}

	public void setMenuId(String menuId) {
		MenuId = menuId;
	}
}
