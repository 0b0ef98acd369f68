/*
 * Keeps one record of many text fields and two ints as a serializable bean. Every field is public,
 * so code may read and write it directly or through the matching getter and setter, which only
 * return or store the value. Several values come as a name and an ID pair, and nothing here keeps
 * a pair in step.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class TrackViewEntity implements Serializable {

	 /**
	  * Date fields such as NiBanDate, SongYinDate and AddTime are plain text; no parsing or format
	  * check happens in this class.
	  */
	 public String NiBanDate;
	 public String DocLJ;
	 public String WenJianNo;
	 public String SongYinDate;
	 public String GongKai;
	 /**
	  * The GK fields form ID and name pairs for User, Dep and Role; each of the six is set on its
	  * own.
	  */
	 public String GKUserID;
	 public String GKUserName;
	 public String GKDepID;
	 public String GKDepName;
	 public String GKRoleID;
	 public String GKRoleName;
	 public String ZhuSong;
	 /**
	  * WH, WHYear and WHID are three independent fields; setting WH does not fill or update the
	  * other two.
	  */
	 public String WH;
	 public String WHYear;
	 public String WHID;
	 public String Title;
	 /**
	  * From here each field is followed by one with the same name plus ID; callers must set both
	  * halves, since a getter returns only what its own setter stored.
	  */
	 public String FWLX;
	 public String FWLXID;
	 public String NGCS;
	 public String NGCSID;
	 public String JJCD;
	 public String JJCDID;
	 public String NGR;
	 public String NGRID;
	 public String SHZT;
	 public String SHZTID;
	 /**
	  * CZState is an int, so it reads 0 until set, unlike the text fields, which read null.
	  */
	 public int CZState;

	/**
	 * Id is the only other int field and also defaults to 0.
	 */
	public int Id; //id


	 public String ZhuTiCi;
	 public String ChaoSong;
	 public String AddTime;
	 /**
	  * WID is separate from WHID and from Id; each holds its own value.
	  */
	 public String WID;
	public String getNiBanDate() {
		return NiBanDate;
	}
	public void setNiBanDate(String niBanDate) {
		NiBanDate = niBanDate;
	}

	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	/**
	 * Returns 0 for an object whose Id was never set, the same as a stored 0.
	 */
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
	public String getNGCS() {
		return NGCS;
	}
	public void setNGCS(String nGCS) {
		NGCS = nGCS;
	}
	public String getNGCSID() {
		return NGCSID;
	}
	public void setNGCSID(String nGCSID) {
		NGCSID = nGCSID;
	}
	public String getJJCD() {
		return JJCD;
	}
	public void setJJCD(String jJCD) {
		JJCD = jJCD;
	}
	public String getJJCDID() {
		return JJCDID;
	}
	public void setJJCDID(String jJCDID) {
		JJCDID = jJCDID;
	}
	public String getNGRID() {
		return NGRID;
	}
	public void setNGRID(String nGRID) {
		NGRID = nGRID;
	}
	public String getNGR() {
		return NGR;
	}
	public void setNGR(String nGR) {
		NGR = nGR;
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
	public String getZhuTiCi() {
		return ZhuTiCi;
	}
	public void setZhuTiCi(String zhuTiCi) {
		ZhuTiCi = zhuTiCi;
	}
	public String getChaoSong() {
		return ChaoSong;
	}
	public void setChaoSong(String chaoSong) {
		ChaoSong = chaoSong;
	}
	public String getWenJianNo() {
		return WenJianNo;
	}
	public void setWenJianNo(String wenJianNo) {
		WenJianNo = wenJianNo;
	}

	public String getSongYinDate() {
		return SongYinDate;
	}
	public void setSongYinDate(String songYinDate) {
		SongYinDate = songYinDate;
	}
	public String getGongKai() {
		return GongKai;
	}
	public void setGongKai(String gongKai) {
		GongKai = gongKai;
	}
	public String getGKUserID() {
		return GKUserID;
	}
	public void setGKUserID(String gKUserID) {
		GKUserID = gKUserID;
	}
	public String getGKUserName() {
		return GKUserName;
	}
	public void setGKUserName(String gKUserName) {
		GKUserName = gKUserName;
	}
	public String getGKDepID() {
		return GKDepID;
	}
	public void setGKDepID(String gKDepID) {
		GKDepID = gKDepID;
	}
	public String getGKDepName() {
		return GKDepName;
	}
	public void setGKDepName(String gKDepName) {
		GKDepName = gKDepName;
	}
	public String getGKRoleID() {
		return GKRoleID;
	}
	public void setGKRoleID(String gKRoleID) {
		GKRoleID = gKRoleID;
	}
	public String getGKRoleName() {
		return GKRoleName;
	}
	public void setGKRoleName(String gKRoleName) {
		GKRoleName = gKRoleName;
	}
	public String getDocLJ() {
		return DocLJ;
	}
	public void setDocLJ(String docLJ) {
		DocLJ = docLJ;
	}
	public String getZhuSong() {
		return ZhuSong;
	}
	public void setZhuSong(String zhuSong) {
		ZhuSong = zhuSong;
	}
	public String getWHYear() {
		return WHYear;
	}
	public void setWHYear(String wHYear) {
		WHYear = wHYear;
	}
	public String getWHID() {
		return WHID;
	}

	public void setWHID(String wHID) {
		WHID = wHID;
	}
	public String getWID() {
		return WID;
	}
	public void setWID(String wID) {
		WID = wID;
	}
}
