/*
 * Gathers everything shown for one incoming document: the InTrackEntity header, a list of
 * LCDataEntity workflow nodes and four lists of InDetailsEntity opinion entries. Setters store the
 * given references and getters return them, so callers share the same list objects. Every member
 * starts null, so a reader must handle a section that was never set.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 数据结构，用来存放来文管理ID获得的单据相关信息
 */


public class IncomeDispatchesEntity implements Serializable {
	
	private InTrackEntity intrackEntity = null;		//收文跟踪表的信息
	private List<LCDataEntity> lcdataList = null;//申请办理人信息
	/**
	 * The four opinion lists share one element type, so only the field a value is stored in tells
	 * the sections apart.
	 */
	private List<InDetailsEntity> wmdataList = null;//文明科意见
	private List<InDetailsEntity> ldpsList = null;//领导批示
	private List<InDetailsEntity> qbrqmList = null;//签办人及签名
	private List<InDetailsEntity> bljgList = null;//办理结果
	
	public InTrackEntity getIntrackEntity() {
		return intrackEntity;
	}
	public void setIntrackEntity(InTrackEntity intrackEntity) {
		this.intrackEntity = intrackEntity;
	}
	public List<LCDataEntity> getLcdataList() {
		return lcdataList;
	}
	public void setLcdataList(List<LCDataEntity> lcdataList) {
		this.lcdataList = lcdataList;
	}
	public List<InDetailsEntity> getWmdataList() {
		return wmdataList;
	}
	public void setWmdataList(List<InDetailsEntity> wmdataList) {
		this.wmdataList = wmdataList;
	}
	public List<InDetailsEntity> getLdpsList() {
		return ldpsList;
	}
	public void setLdpsList(List<InDetailsEntity> ldpsList) {
		this.ldpsList = ldpsList;
	}
	public List<InDetailsEntity> getQbrqmList() {
		return qbrqmList;
	}
	public void setQbrqmList(List<InDetailsEntity> qbrqmList) {
		this.qbrqmList = qbrqmList;
	}
	public List<InDetailsEntity> getBljgList() {
		return bljgList;
	}
	public void setBljgList(List<InDetailsEntity> bljgList) {
		this.bljgList = bljgList;
	}

	
}
