/*
 * Holds six fields of one row, an int Sq_id and five strings, with plain getters and setters. Each
 * field also exists in LettersListEntity under the same name and type, so a row of that class can
 * be copied into this one field by field.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class MailboxEntity implements Serializable {

	private int Sq_id;
	private String Sq_status_name;
	private String Sq_title2;
	/**
	 * Sq_dtime is kept as text; no parsing or format check happens here.
	 */
	private String Sq_dtime;
	private String Do_dept_name;
	private String Sq_code;

	public int getSq_id() {
		return Sq_id;
	}

	public void setSq_id(int sq_id) {
		Sq_id = sq_id;
	}

	public String getSq_status_name() {
		return Sq_status_name;
	}

	public void setSq_status_name(String sq_status_name) {
		Sq_status_name = sq_status_name;
	}

	public String getSq_title2() {
		return Sq_title2;
	}

	public void setSq_title2(String sq_title2) {
		Sq_title2 = sq_title2;
	}

	public String getSq_dtime() {
		return Sq_dtime;
	}

	public void setSq_dtime(String sq_dtime) {
		Sq_dtime = sq_dtime;
	}

	public String getDo_dept_name() {
		return Do_dept_name;
	}

	public void setDo_dept_name(String do_dept_name) {
		Do_dept_name = do_dept_name;
	}

	public String getSq_code() {
		return Sq_code;
	}

	public void setSq_code(String sq_code) {
		Sq_code = sq_code;
	}
}
