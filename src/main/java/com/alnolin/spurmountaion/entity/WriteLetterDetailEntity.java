/*
 * Wraps one detail record as a serializable bean with an int status and eight text fields, each
 * reached through a getter and setter that only return or store it.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class WriteLetterDetailEntity implements Serializable{

	/**
	 * sq_status is an int and reads 0 until set, so a stored 0 and a missing value look the same.
	 */
	private int sq_status;
	private String sq_title;
	private String sq_content;
	private String sq_code;
	/**
	 * sq_dtime, accept_dtime and over_dtime are kept as unparsed text, so ordering or comparing
	 * them is left to callers.
	 */
	private String sq_dtime;
	private String accept_dtime;
	/**
	 * sq_reply and do_dept_name stay null until their setters run.
	 */
	private String sq_reply;
	private String do_dept_name;
	private String over_dtime;
	public int getSq_status() {
		return sq_status;
	}
	public void setSq_status(int sq_status) {
		this.sq_status = sq_status;
	}
	public String getSq_title() {
		return sq_title;
	}
	public void setSq_title(String sq_title) {
		this.sq_title = sq_title;
	}
	public String getSq_content() {
		return sq_content;
	}
	public void setSq_content(String sq_content) {
		this.sq_content = sq_content;
	}
	public String getSq_code() {
		return sq_code;
	}
	public void setSq_code(String sq_code) {
		this.sq_code = sq_code;
	}
	public String getSq_dtime() {
		return sq_dtime;
	}
	public void setSq_dtime(String sq_dtime) {
		this.sq_dtime = sq_dtime;
	}
	public String getAccept_dtime() {
		return accept_dtime;
	}
	public void setAccept_dtime(String accept_dtime) {
		this.accept_dtime = accept_dtime;
	}
	public String getSq_reply() {
		return sq_reply;
	}
	public void setSq_reply(String sq_reply) {
		this.sq_reply = sq_reply;
	}
	public String getDo_dept_name() {
		return do_dept_name;
	}
	public void setDo_dept_name(String do_dept_name) {
		this.do_dept_name = do_dept_name;
	}
	public String getOver_dtime() {
		return over_dtime;
	}
	public void setOver_dtime(String over_dtime) {
		this.over_dtime = over_dtime;
	}
}
