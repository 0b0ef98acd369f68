/*
 * Records one incoming document as tracked: its reference and receipt numbers, title, incoming
 * type, the person who entered it, status, content, sending unit, deadline, copies, application ID
 * and receipt date. Nearly every field is a String, including IDs, years, dates and the copy
 * count, so values come back exactly as set with no parsing. Only Id and CZState are ints, and
 * both default to 0. IncomeDispatchesEntity holds one of these as its header record.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class InTrackEntity implements Serializable {
	  
	private int Id;
	private String WH;     /// 文         号
	private String SWNO;
	private String Title;   /// 标         题
	private  String FWLX;
	/**
	 * FWLX and FWLXID are separate Strings, and nothing keeps the type text consistent with its
	 * ID. LRRName and LRRID, and SHZT and SHZTID, work the same way.
	 */
	private String FWLXID;     /// 来文类型ID
	private String LRRName;
	private String LRRID;
	private String SHZT;	   /// 文件状态
	private String SHZTID;
	/**
	 * A new object's CZState is 0, which is the value the comment marks as read. An object whose
	 * state was never set therefore reads as read.
	 */
	private int CZState;	//操作 	0-已阅,
	private String DocLJ;  /// 内        容
	private String LWDW;   /// 来文单位 
	/**
	 * The deadline is text, so no date format is enforced.
	 */
	private String XCData;   /// 限办日期 
	private String SWZ;       ///收文字
	private String SWYear;       ///收文年
	private String SWH;       ///收文号
	/**
	 * The copy count is text, so a caller that needs a number must parse it.
	 */
	private String FS;       ///份数
	/**
	 * SqID is a String here, while FinishMattersEntity stores SqId as an int, so moving the value
	 * between them needs a conversion.
	 */
	private String SqID;      /// 申请id
	private String SWDate;  /// 收文日期

	public String getSWDate() {
		return SWDate;
	}

	public void setSWDate(String SWDate) {
		this.SWDate = SWDate;
	}

	public String getSqID() {
		return SqID;
	}

	public void setSqID(String sqID) {
		SqID = sqID;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getWH() {
		return WH;
	}

	public void setWH(String wH) {
		WH = wH;
	}

	public String getSWNO() {
		return SWNO;
	}

	public void setSWNO(String sWNO) {
		SWNO = sWNO;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getFWLX() {
		return FWLX;
	}

	public void setFWLX(String fWLX) {
		FWLX = fWLX;
	}

	public String getFWLXID() {
		return FWLXID;
	}

	public void setFWLXID(String fWLXID) {
		FWLXID = fWLXID;
	}

	public String getLRRName() {
		return LRRName;
	}

	public void setLRRName(String lRRName) {
		LRRName = lRRName;
	}

	public String getLRRID() {
		return LRRID;
	}

	public void setLRRID(String lRRID) {
		LRRID = lRRID;
	}

	public String getSHZT() {
		return SHZT;
	}

	public void setSHZT(String sHZT) {
		SHZT = sHZT;
	}

	public String getSHZTID() {
		return SHZTID;
	}

	public void setSHZTID(String sHZTID) {
		SHZTID = sHZTID;
	}

	public int getCZState() {
		return CZState;
	}

	public void setCZState(int cZState) {
		CZState = cZState;
	}

	public String getDocLJ() {
		return DocLJ;
	}

	public void setDocLJ(String docLJ) {
		DocLJ = docLJ;
	}

	public String getLWDW() {
		return LWDW;
	}

	public void setLWDW(String lWDW) {
		LWDW = lWDW;
	}

	public String getXCData() {
		return XCData;
	}

	public void setXCData(String xCData) {
		XCData = xCData;
	}

	public String getSWZ() {
		return SWZ;
	}

	public void setSWZ(String sWZ) {
		SWZ = sWZ;
	}

	public String getSWYear() {
		return SWYear;
	}

	public void setSWYear(String sWYear) {
		SWYear = sWYear;
	}

	public String getSWH() {
		return SWH;
	}

	public void setSWH(String sWH) {
		SWH = sWH;
	}

	public String getFS() {
		return FS;
	}

	public void setFS(String fS) {
		FS = fS;
	}


}
