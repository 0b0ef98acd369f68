/*
 * Holds one list row of 13 fields, three ints (Model_id, Replaycount, Sq_id) and ten strings, with
 * getters and setters that store and return values unchanged. Every field of MailboxEntity appears
 * here with the same name and type, but no method converts between the two classes, so filling one
 * from the other means copying the six shared fields by hand.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class LettersListEntity implements Serializable {

	private int Model_id;
	/**
	 * Replaycount is a stored count, not computed from Sq_reply; an unset count reads 0 even when
	 * Sq_reply holds text.
	 */
	private int Replaycount;
	private int Sq_id;
	private String Sq_title2;
	private String Sq_content2;
	/**
	 * Only a status name is held; there is no numeric status field here to test against.
	 */
	private String Sq_status_name;
	private String Sq_code;
	private String Sq_realname;
	private String Pur_name;
	/**
	 * Sq_dtime and Over_dtime are raw strings, so no parsing happens and no check keeps Over_dtime
	 * from preceding Sq_dtime.
	 */
	private String Sq_dtime;
	private String Sq_reply;
	private String Do_dept_name;
	private String Over_dtime;

	public int getModel_id() {
		return Model_id;
	}

	public void setModel_id(int model_id) {
		Model_id = model_id;
	}

	public int getReplaycount() {
		return Replaycount;
	}

	public void setReplaycount(int replaycount) {
		Replaycount = replaycount;
	}

	public int getSq_id() {
		return Sq_id;
	}

	public void setSq_id(int sq_id) {
		Sq_id = sq_id;
	}

	public String getSq_title2() {
		return Sq_title2;
	}

	public void setSq_title2(String sq_title2) {
		Sq_title2 = sq_title2;
	}

	public String getSq_content2() {
		return Sq_content2;
	}

	public void setSq_content2(String sq_content2) {
		Sq_content2 = sq_content2;
	}

	public String getSq_status_name() {
		return Sq_status_name;
	}

	public void setSq_status_name(String sq_status_name) {
		Sq_status_name = sq_status_name;
	}

	public String getSq_code() {
		return Sq_code;
	}

	public void setSq_code(String sq_code) {
		Sq_code = sq_code;
	}

	public String getSq_realname() {
		return Sq_realname;
	}

	public void setSq_realname(String sq_realname) {
		Sq_realname = sq_realname;
	}

	public String getPur_name() {
		return Pur_name;
	}

	public void setPur_name(String pur_name) {
		Pur_name = pur_name;
	}

	public String getSq_dtime() {
		return Sq_dtime;
	}

	public void setSq_dtime(String sq_dtime) {
		Sq_dtime = sq_dtime;
	}

	public String getSq_reply() {
		return Sq_reply;
	}

	public void setSq_reply(String sq_reply) {
		Sq_reply = sq_reply;
	}

	public String getDo_dept_name() {
		return Do_dept_name;
	}

	public void setDo_dept_name(String do_dept_name) {
		Do_dept_name = do_dept_name;
	}

	public String getOver_dtime() {
		return Over_dtime;
	}

	public void setOver_dtime(String over_dtime) {
		Over_dtime = over_dtime;
	}
}
