/*
 * Carries two int menu ids and a name, as a Serializable bean with only getters and setters.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class OpenMenuEntity implements Serializable {

    private int MenuId;
    private int MenuSubId;
    private String MenuName;

    public int getMenuId() {
        return MenuId;
    }

    /**
     * The parameter menuId differs in case from the field MenuId, so the bare assignment reaches
     * the field without this.
     */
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
