/*
 * Holds one record of eleven capitalized fields through getter and setter pairs, as a Serializable
 * bean with no logic of its own. Every value except ID is a String, including the dates and
 * IsRelease, so no date parsing or true/false check happens here.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class NoticeEntity implements Serializable {

    /**
     * Field names start with a capital letter, but JavaBeans property names come from the
     * accessors, so a field-based mapper sees Content and DoStaffID while an accessor-based one
     * sees content and doStaffID; getID stays ID because its first two letters are both capitals.
     */
    private String Content;
    private String ReleaseArea;
    private String EndDate;
    private String DoStaffID;
    private int ID;
    private String OrderID;
    private String Title;
    private String AddDate;
    private String ReleaseDate;
    private String Validity;
    private String IsRelease;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public String getReleaseArea() {
        return ReleaseArea;
    }

    public void setReleaseArea(String ReleaseArea) {
        this.ReleaseArea = ReleaseArea;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getDoStaffID() {
        return DoStaffID;
    }

    public void setDoStaffID(String DoStaffID) {
        this.DoStaffID = DoStaffID;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String OrderID) {
        this.OrderID = OrderID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String AddDate) {
        this.AddDate = AddDate;
    }

    public String getReleaseDate() {
        return ReleaseDate;
    }

    public void setReleaseDate(String ReleaseDate) {
        this.ReleaseDate = ReleaseDate;
    }

    public String getValidity() {
        return Validity;
    }

    public void setValidity(String Validity) {
        this.Validity = Validity;
    }

    public String getIsRelease() {
        return IsRelease;
    }

    public void setIsRelease(String IsRelease) {
        this.IsRelease = IsRelease;
    }
}
