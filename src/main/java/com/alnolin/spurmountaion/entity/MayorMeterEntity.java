/*
 * Holds one record of 18 fields, 12 ints and 6 strings, each with a getter and setter that pass
 * values through unchanged. Its Title and Publish_time match MayorEntity in name and type, so a
 * MayorEntity can be filled from one of these by copying those two fields, though nothing here
 * does that copy.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class MayorMeterEntity implements Serializable {

	/**
	 * Gbs_id and Id are separate ints, both 0 until set, and neither is derived from the other.
	 */
	private int Gbs_id;
	private String Add_time;
	private int Cat_id;
	private String Description;
	/**
	 * Direct_publish and the Is_ fields are ints, not booleans, so any int value is accepted; an
	 * unset one reads 0, and code testing them must decide between == 1 and != 0.
	 */
	private int Direct_publish;
	private int Id;
	private int Is_auth_code;
	private int Is_member;
	private int Is_receive_show;
	/**
	 * Publish_status is an int with no range check, kept apart from the Publish_time string;
	 * setting one does not change the other.
	 */
	private int Publish_status;
	private String Publish_time;
	private String Remark;
	/**
	 * Site_id is a string while Cat_id and the other ids are ints, so comparing across them needs
	 * a conversion such as String.valueOf.
	 */
	private String Site_id;
	/**
	 * The four Template_ ints are independent and each reads 0 until set, so an unset template
	 * value cannot be told apart from an explicit 0.
	 */
	private int Template_content;
	private int Template_form;
	private int Template_index;
	private int Template_list;
	private String Title;

	public int getGbs_id() {
		return Gbs_id;
	}

	public void setGbs_id(int gbs_id) {
		Gbs_id = gbs_id;
	}

	public String getAdd_time() {
		return Add_time;
	}

	public void setAdd_time(String add_time) {
		Add_time = add_time;
	}

	public int getCat_id() {
		return Cat_id;
	}

	public void setCat_id(int cat_id) {
		Cat_id = cat_id;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public int getDirect_publish() {
		return Direct_publish;
	}

	public void setDirect_publish(int direct_publish) {
		Direct_publish = direct_publish;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getIs_auth_code() {
		return Is_auth_code;
	}

	public void setIs_auth_code(int is_auth_code) {
		Is_auth_code = is_auth_code;
	}

	public int getIs_member() {
		return Is_member;
	}

	public void setIs_member(int is_member) {
		Is_member = is_member;
	}

	public int getIs_receive_show() {
		return Is_receive_show;
	}

	public void setIs_receive_show(int is_receive_show) {
		Is_receive_show = is_receive_show;
	}

	public int getPublish_status() {
		return Publish_status;
	}

	public void setPublish_status(int publish_status) {
		Publish_status = publish_status;
	}

	public String getPublish_time() {
		return Publish_time;
	}

	public void setPublish_time(String publish_time) {
		Publish_time = publish_time;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getSite_id() {
		return Site_id;
	}

	public void setSite_id(String site_id) {
		Site_id = site_id;
	}

	public int getTemplate_content() {
		return Template_content;
	}

	public void setTemplate_content(int template_content) {
		Template_content = template_content;
	}

	public int getTemplate_form() {
		return Template_form;
	}

	public void setTemplate_form(int template_form) {
		Template_form = template_form;
	}

	public int getTemplate_index() {
		return Template_index;
	}

	public void setTemplate_index(int template_index) {
		Template_index = template_index;
	}

	public int getTemplate_list() {
		return Template_list;
	}

	public void setTemplate_list(int template_list) {
		Template_list = template_list;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}
}
