/*
 * Holds one record of 33 independent fields, two ints (Id and CZState) and 31 strings, each
 * reachable through a getter and setter that store and return the value with no check or
 * conversion. Several values come as a field plus a matching ID field (WH and WHID, NGCS and
 * NGCSID, FWLX and FWLXID, JJCD and JJCDID, NGR and NGRID, SHZT and SHZTID), and nothing keeps a
 * pair in step, so a caller that changes one must set the other too. The ints read 0 and the
 * strings null until set.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class DocumentTrackEntity implements Serializable {

	/**
	 * Id is an int and SqID a separate string; neither is derived from the other, so code that
	 * keys records by one cannot assume the other matches.
	 */
	private int Id;
	private String SqID;
	private String DocLJ;
	/**
	 * CZState is a primitive int, so a record whose value was never set reads 0, the same as one
	 * explicitly set to 0.
	 */
	private int CZState;
	private String Title;
	private String WH;
	private String NGCS;
	private String FWLX;
	private String JJCD;
	private String NGR;
	private String SHZT;
	private String ZhuTiCi;
	private String ZhuSong;
	private String WenJianNo;
	/**
	 * Both date fields are plain strings: nothing parses or checks them here, and compareTo orders
	 * them by characters, which follows date order only when every value uses one fixed-width,
	 * zero-padded layout, e.g. "9" sorts after "10".
	 */
	private String NiBanDate;
	private String SongYinDate;
	private String ChaoSong;
	private String WHYear;
	private String WHID;
	private String JJCDID;
	private String WID;
	/**
	 * The GK ids (GKDepID, GKUserID, GKRoleID) and the GK names (GKDepName, GKUserName,
	 * GKRoleName) sit in separate string fields with separate setters, so updating an id leaves
	 * its name as it was.
	 */
	private String GKDepID;
	private String GKUserID;
	private String GKRoleID;
	private String GongKai;
	private String GKUserName;
	private String GKDepName;
	private String GKRoleName;
	private String FWLXID;
	private String NGCSID;
	private String NGRID;
	private String SHZTID;
	/**
	 * BlUrl is stored exactly as given; nothing here checks that it is non-empty or well formed.
	 */
	private String BlUrl;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getSqID() {
		return SqID;
	}

	public void setSqID(String sqID) {
		SqID = sqID;
	}

	public String getDocLJ() {
		return DocLJ;
	}

	public void setDocLJ(String docLJ) {
		DocLJ = docLJ;
	}

	public int getCZState() {
		return CZState;
	}

	public void setCZState(int cZState) {
		CZState = cZState;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getWH() {
		return WH;
	}

	public void setWH(String wH) {
		WH = wH;
	}

	public String getNGCS() {
		return NGCS;
	}

	public void setNGCS(String nGCS) {
		NGCS = nGCS;
	}

	public String getFWLX() {
		return FWLX;
	}

	public void setFWLX(String fWLX) {
		FWLX = fWLX;
	}

	public String getJJCD() {
		return JJCD;
	}

	public void setJJCD(String jJCD) {
		JJCD = jJCD;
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

	public String getZhuTiCi() {
		return ZhuTiCi;
	}

	public void setZhuTiCi(String zhuTiCi) {
		ZhuTiCi = zhuTiCi;
	}

	public String getZhuSong() {
		return ZhuSong;
	}

	public void setZhuSong(String zhuSong) {
		ZhuSong = zhuSong;
	}

	public String getWenJianNo() {
		return WenJianNo;
	}

	public void setWenJianNo(String wenJianNo) {
		WenJianNo = wenJianNo;
	}

	public String getNiBanDate() {
		return NiBanDate;
	}

	public void setNiBanDate(String niBanDate) {
		NiBanDate = niBanDate;
	}

	public String getSongYinDate() {
		return SongYinDate;
	}

	public void setSongYinDate(String songYinDate) {
		SongYinDate = songYinDate;
	}

	public String getChaoSong() {
		return ChaoSong;
	}

	public void setChaoSong(String chaoSong) {
		ChaoSong = chaoSong;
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

	public String getJJCDID() {
		return JJCDID;
	}

	public void setJJCDID(String jJCDID) {
		JJCDID = jJCDID;
	}

	public String getWID() {
		return WID;
	}

	public void setWID(String wID) {
		WID = wID;
	}

	public String getGKDepID() {
		return GKDepID;
	}

	public void setGKDepID(String gKDepID) {
		GKDepID = gKDepID;
	}

	public String getGKUserID() {
		return GKUserID;
	}

	public void setGKUserID(String gKUserID) {
		GKUserID = gKUserID;
	}

	public String getGKRoleID() {
		return GKRoleID;
	}

	public void setGKRoleID(String gKRoleID) {
		GKRoleID = gKRoleID;
	}

	public String getGongKai() {
		return GongKai;
	}

	public void setGongKai(String gongKai) {
		GongKai = gongKai;
	}

	public String getGKUserName() {
		return GKUserName;
	}

	public void setGKUserName(String gKUserName) {
		GKUserName = gKUserName;
	}

	public String getGKDepName() {
		return GKDepName;
	}

	public void setGKDepName(String gKDepName) {
		GKDepName = gKDepName;
	}

	public String getGKRoleName() {
		return GKRoleName;
	}

	public void setGKRoleName(String gKRoleName) {
		GKRoleName = gKRoleName;
	}

	public String getFWLXID() {
		return FWLXID;
	}

	public void setFWLXID(String fWLXID) {
		FWLXID = fWLXID;
	}

	public String getNGCSID() {
		return NGCSID;
	}

	public void setNGCSID(String nGCSID) {
		NGCSID = nGCSID;
	}

	public String getNGRID() {
		return NGRID;
	}

	public void setNGRID(String nGRID) {
		NGRID = nGRID;
	}

	public String getSHZTID() {
		return SHZTID;
	}

	public void setSHZTID(String sHZTID) {
		SHZTID = sHZTID;
	}

	public String getBlUrl() {
		return BlUrl;
	}

	public void setBlUrl(String blUrl) {
		BlUrl = blUrl;
	}
}
