/*
 * Holds one meeting record as a serializable bean of nineteen String fields and one int, each read
 * and written only through its own getter and setter pair. No method checks or converts a value,
 * so every String field starts as null and ID as 0 until set, and each setter stores whatever it
 * is given, null included. Implementing Serializable lets a whole record pass through Java
 * serialization, so it can, for example, be put into an Android Intent extra as one object.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class MeetingEntity implements Serializable {

	private String MIName;
	private String Title;
	private String Chairing;
	private String Clerk;
	private String Registrant;
	/**
	 * RegistTime, StarTime and EndTime are plain Strings, so comparing two of them compares
	 * characters, not instants, and any ordering depends on the text format the caller supplies.
	 */
	private String RegistTime;
	private String StarTime;
	private String EndTime;
	/**
	 * Participant and ParticipantName are separate fields, and no code here keeps them in step;
	 * setting one leaves the other unchanged, so a caller that changes one must set both.
	 */
	private String Participant;
	private String ExterParticipant;
	private String Place;
	private String Status;
	private String Des;
	private String ParticipantName;
	/**
	 * ID is the only int field, so an unset value reads as 0 and cannot be null. MRID, BAppID and
	 * LcID beside it are Strings.
	 */
	private int ID;
	private String MRID;
	private String Reason;
	private String BAppID;
	private String LcID;
	private String IsJY;

	public String getMIName() {
		return MIName;
	}

	public void setMIName(String mIName) {
		MIName = mIName;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getChairing() {
		return Chairing;
	}

	public void setChairing(String chairing) {
		Chairing = chairing;
	}

	public String getClerk() {
		return Clerk;
	}

	public void setClerk(String clerk) {
		Clerk = clerk;
	}

	public String getRegistrant() {
		return Registrant;
	}

	public void setRegistrant(String registrant) {
		Registrant = registrant;
	}

	public String getRegistTime() {
		return RegistTime;
	}

	public void setRegistTime(String registTime) {
		RegistTime = registTime;
	}

	public String getStarTime() {
		return StarTime;
	}

	public void setStarTime(String starTime) {
		StarTime = starTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getParticipant() {
		return Participant;
	}

	public void setParticipant(String participant) {
		Participant = participant;
	}

	public String getExterParticipant() {
		return ExterParticipant;
	}

	public void setExterParticipant(String exterParticipant) {
		ExterParticipant = exterParticipant;
	}

	public String getPlace() {
		return Place;
	}

	public void setPlace(String place) {
		Place = place;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getDes() {
		return Des;
	}

	public void setDes(String des) {
		Des = des;
	}

	public String getParticipantName() {
		return ParticipantName;
	}

	public void setParticipantName(String participantName) {
		ParticipantName = participantName;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getMRID() {
		return MRID;
	}

	public void setMRID(String mRID) {
		MRID = mRID;
	}

	public String getReason() {
		return Reason;
	}

	public void setReason(String reason) {
		Reason = reason;
	}

	public String getBAppID() {
		return BAppID;
	}

	public void setBAppID(String bAppID) {
		BAppID = bAppID;
	}

	public String getLcID() {
		return LcID;
	}

	public void setLcID(String lcID) {
		LcID = lcID;
	}

	public String getIsJY() {
		return IsJY;
	}

	public void setIsJY(String isJY) {
		IsJY = isJY;
	}
}
