/*
 * Holds one mail message's fields and, in the same object, the settings of a mail account:
 * nickname, POP3 and SMTP server, address, password and SSL setting. Every member is a private
 * field with a plain getter and setter. Nothing is computed, validated or converted, and no call
 * order is needed. Until set, String fields read as null and int fields read as 0.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class EmailEntity implements Serializable{
	
	
	/**
	 * Message fields are all kept as text. Times, the read state and image names are returned
	 * exactly as the caller stored them, with no parsing.
	 */
	private String  Id,  StaffId,  MailTitle,  MailBody,  MailTime,  MailToUser,  MailUser;
	private String  MailGuid,   MailType,  MailIsSee,  MailImgNames,  MailNicheng;
    /**
     * Row is a String like the other message fields and is stored without conversion.
     */
    private String Row;
	/**
	 * The int ID and StaffID are separate fields from the String Id and StaffId above. The names
	 * differ only by case, so setting one pair leaves the other unchanged, and getId and getID
	 * read different fields.
	 */
	private int  ID, StaffID;
	//账号相关信息
	private String  NickName, POP3Address, POP3Port,SMTPAddress;
    private String  MailAddress;
    /**
     * The password is not marked transient, so it is written out with the rest of the object
     * whenever the object is serialized.
     */
    private  String MailPwd;
    private  String  OrderID;
    private  String  Remark;
    /**
     * The SSL setting is a String, not a boolean, so whatever text the caller stores is returned
     * unchanged.
     */
    private String IsSSL;
    /**
     * SMTPPort is an int while POP3Port is text. An unset SMTP port therefore reads as 0, but an
     * unset POP3 port reads as null.
     */
    private  int  SMTPPort;

    public String getRow() {
        return Row;
    }

    public void setRow(String row) {
        Row = row;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getStaffId() {
        return StaffId;
    }

    public void setStaffId(String staffId) {
        StaffId = staffId;
    }

    public String getMailTitle() {
        return MailTitle;
    }

    public void setMailTitle(String mailTitle) {
        MailTitle = mailTitle;
    }

    public String getMailBody() {
        return MailBody;
    }

    public void setMailBody(String mailBody) {
        MailBody = mailBody;
    }

    public String getMailTime() {
        return MailTime;
    }

    public void setMailTime(String mailTime) {
        MailTime = mailTime;
    }

    public String getMailToUser() {
        return MailToUser;
    }

    public void setMailToUser(String mailToUser) {
        MailToUser = mailToUser;
    }

    public String getMailUser() {
        return MailUser;
    }

    public void setMailUser(String mailUser) {
        MailUser = mailUser;
    }

    public String getMailGuid() {
        return MailGuid;
    }

    public void setMailGuid(String mailGuid) {
        MailGuid = mailGuid;
    }

    public String getMailType() {
        return MailType;
    }

    public void setMailType(String mailType) {
        MailType = mailType;
    }

    public String getMailIsSee() {
        return MailIsSee;
    }

    public void setMailIsSee(String mailIsSee) {
        MailIsSee = mailIsSee;
    }

    public String getMailImgNames() {
        return MailImgNames;
    }

    public void setMailImgNames(String mailImgNames) {
        MailImgNames = mailImgNames;
    }

    public String getMailNicheng() {
        return MailNicheng;
    }

    public void setMailNicheng(String mailNicheng) {
        MailNicheng = mailNicheng;
    }

    /**
     * Returns the int ID, not the String Id that getId returns.
     */
    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getStaffID() {
        return StaffID;
    }

    public void setStaffID(int staffID) {
        StaffID = staffID;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getPOP3Address() {
        return POP3Address;
    }

    public void setPOP3Address(String POP3Address) {
        this.POP3Address = POP3Address;
    }

    public String getPOP3Port() {
        return POP3Port;
    }

    public void setPOP3Port(String POP3Port) {
        this.POP3Port = POP3Port;
    }

    public String getSMTPAddress() {
        return SMTPAddress;
    }

    public void setSMTPAddress(String SMTPAddress) {
        this.SMTPAddress = SMTPAddress;
    }

    public int getSMTPPort() {
        return SMTPPort;
    }

    public void setSMTPPort(int SMTPPort) {
        this.SMTPPort = SMTPPort;
    }

    public String getMailAddress() {
        return MailAddress;
    }

    public void setMailAddress(String mailAddress) {
        MailAddress = mailAddress;
    }

    public String getMailPwd() {
        return MailPwd;
    }

    public void setMailPwd(String mailPwd) {
        MailPwd = mailPwd;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getIsSSL() {
        return IsSSL;
    }

    public void setIsSSL(String isSSL) {
        IsSSL = isSSL;
    }
}
