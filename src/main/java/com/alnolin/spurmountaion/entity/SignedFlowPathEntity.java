/*
 * Groups three lists, of roles, departments and choices, into one serializable object; each list
 * starts as null and is replaced whole by its setter.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;
import java.util.List;

public class SignedFlowPathEntity implements Serializable{

    private List<RolesEntity> rolesList= null;
    private  List<DepartEntity> departList = null;
    private List<ChoseEntity> choseList = null;

    /**
     * The getter returns the stored list itself, so a caller that changes it changes what every
     * holder of this object sees.
     */
    public List<RolesEntity> getRolesList() {
        return rolesList;
    }

    public void setRolesList(List<RolesEntity> rolesList) {
        this.rolesList = rolesList;
    }

    public List<DepartEntity> getDepartList() {
        return departList;
    }

    public void setDepartList(List<DepartEntity> departList) {
        this.departList = departList;
    }

    public List<ChoseEntity> getChoseList() {
        return choseList;
    }

    public void setChoseList(List<ChoseEntity> choseList) {
        this.choseList = choseList;
    }
}
