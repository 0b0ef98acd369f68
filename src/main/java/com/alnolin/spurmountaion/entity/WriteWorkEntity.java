/*
 * Holds one work plan as plain strings so that screens and requests can pass it around as a single
 * Serializable object. It has only getters and setters and checks nothing, so any field may be
 * null or hold any text.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class WriteWorkEntity implements Serializable {
	private String planID;// 计划任务id
	private String planName;// 计划任务名称
	private String planTypeID;// 计划类型
	private String planTypeName;// 计划类型名称
	private String planContent;// 计划内容
	/**
	 * startTime and endTime are kept as unparsed text, so their format, and whether the end falls
	 * after the start, are up to the code that fills them.
	 */
	private String startTime;// 开始时间
	private String endTime;// 结束时间
	private String fjBZ;// 附件标注
	/**
	 * zxrIDs and zxrNames are set separately, and nothing here keeps their counts or order in
	 * step, so code that splits both on commas must match them up itself.
	 */
	private String zxrIDs;// 执行人的id，多个id可用,分割 例如：zxrIDs = “1,2,3,4”
	private String zxrNames;// 执行人完整的名称 例如 zxrNames =“张三(1),李四(1)”
	private String jhgs;//计划概述
	
	public String getJhgs() {
		return jhgs;
	}
	public void setJhgs(String jhgs) {
		this.jhgs = jhgs;
	}
	public String getPlanID() {
		return planID;
	}
	public void setPlanID(String planID) {
		this.planID = planID;
	}
	public String getPlanName() {
		return planName;
	}
	public void setPlanName(String planName) {
		this.planName = planName;
	}
	public String getPlanTypeID() {
		return planTypeID;
	}
	public void setPlanTypeID(String planTypeID) {
		this.planTypeID = planTypeID;
	}
	public String getPlanTypeName() {
		return planTypeName;
	}
	public void setPlanTypeName(String planTypeName) {
		this.planTypeName = planTypeName;
	}
	public String getPlanContent() {
		return planContent;
	}
	public void setPlanContent(String planContent) {
		this.planContent = planContent;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getFjBZ() {
		return fjBZ;
	}
	public void setFjBZ(String fjBZ) {
		this.fjBZ = fjBZ;
	}
	public String getZxrIDs() {
		return zxrIDs;
	}
	public void setZxrIDs(String zxrIDs) {
		this.zxrIDs = zxrIDs;
	}
	public String getZxrNames() {
		return zxrNames;
	}
	public void setZxrNames(String zxrNames) {
		this.zxrNames = zxrNames;
	}

}
