/*
 * Holds one record of 11 string fields, among them a state, an id, a holiday type id and name, a
 * staff name, an added date and four begin and end dates. Getters and setters copy each value
 * unchanged, and each reads null until set.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class LeaveManageEntity implements Serializable {

	/**
	 * State is free text, so no set of allowed values is checked here.
	 */
	private String State;
	private String ID;
	private String Things;
	private String AddDate;
	/**
	 * HolidayTypeName and HolidayTypeID are set by separate calls, so changing the id leaves the
	 * name as it was.
	 */
	private String HolidayTypeName;
	/**
	 * The plan and fact begin and end dates are four separate strings: nothing checks that a begin
	 * precedes its end or derives the fact dates from the plan ones, and any comparison between
	 * them is by characters unless the caller parses them first.
	 */
	private String PlanBeginDate;
	private String PlanEndDate;
	private String FactBeginDate;
	private String FactEndDate;
	private String HolidayTypeID;
	private String StaffName;

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getThings() {
		return Things;
	}

	public void setThings(String things) {
		Things = things;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public String getHolidayTypeName() {
		return HolidayTypeName;
	}

	public void setHolidayTypeName(String holidayTypeName) {
		HolidayTypeName = holidayTypeName;
	}

	public String getPlanBeginDate() {
		return PlanBeginDate;
	}

	public void setPlanBeginDate(String planBeginDate) {
		PlanBeginDate = planBeginDate;
	}

	public String getPlanEndDate() {
		return PlanEndDate;
	}

	public void setPlanEndDate(String planEndDate) {
		PlanEndDate = planEndDate;
	}

	public String getFactBeginDate() {
		return FactBeginDate;
	}

	public void setFactBeginDate(String factBeginDate) {
		FactBeginDate = factBeginDate;
	}

	public String getFactEndDate() {
		return FactEndDate;
	}

	public void setFactEndDate(String factEndDate) {
		FactEndDate = factEndDate;
	}

	public String getHolidayTypeID() {
		return HolidayTypeID;
	}

	public void setHolidayTypeID(String holidayTypeID) {
		HolidayTypeID = holidayTypeID;
	}

	public String getStaffName() {
		return StaffName;
	}

	public void setStaffName(String staffName) {
		StaffName = staffName;
	}
}
