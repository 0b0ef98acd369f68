/*
 * Holds one record of 14 fields: title, pre-title, subtitle, description and title colour text,
 * two URL strings, a publish time string, and six ids. The getters and setters pass each value
 * through unchanged, and the accessor names keep the underscores of the fields, e.g.
 * getContent_url and getSort_id.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class LeaderWindowEntity implements Serializable {

	/**
	 * Content_url and Thumb_url are kept exactly as passed in; nothing here checks them or
	 * resolves a relative path.
	 */
	private String Content_url;
	/**
	 * App_id and Site_id are strings while Id, Sort_id, Ware_id and Winfo_id are ints, so
	 * comparing ids across the two groups needs a conversion such as String.valueOf(getId()).
	 */
	private String App_id;
	private String Description;
	private int Id;
	private String Pre_title;
	private String Publish_dtime;
	private String Site_id;
	/**
	 * Sort_id reads 0 when never set, so in any ordering by this value an unset record ties with
	 * one given 0 explicitly.
	 */
	private int Sort_id;
	private String Subtitle;
	private String Thumb_url;
	private String Title;
	private String Title_color;
	private int Ware_id;
	private int Winfo_id;

	public String getContent_url() {
		return Content_url;
	}

	public void setContent_url(String content_url) {
		Content_url = content_url;
	}

	public String getApp_id() {
		return App_id;
	}

	public void setApp_id(String app_id) {
		App_id = app_id;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getPre_title() {
		return Pre_title;
	}

	public void setPre_title(String pre_title) {
		Pre_title = pre_title;
	}

	public String getPublish_dtime() {
		return Publish_dtime;
	}

	public void setPublish_dtime(String publish_dtime) {
		Publish_dtime = publish_dtime;
	}

	public String getSite_id() {
		return Site_id;
	}

	public void setSite_id(String site_id) {
		Site_id = site_id;
	}

	public int getSort_id() {
		return Sort_id;
	}

	public void setSort_id(int sort_id) {
		Sort_id = sort_id;
	}

	public String getSubtitle() {
		return Subtitle;
	}

	public void setSubtitle(String subtitle) {
		Subtitle = subtitle;
	}

	public String getThumb_url() {
		return Thumb_url;
	}

	public void setThumb_url(String thumb_url) {
		Thumb_url = thumb_url;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getTitle_color() {
		return Title_color;
	}

	public void setTitle_color(String title_color) {
		Title_color = title_color;
	}

	public int getWare_id() {
		return Ware_id;
	}

	public void setWare_id(int ware_id) {
		Ware_id = ware_id;
	}

	public int getWinfo_id() {
		return Winfo_id;
	}

	public void setWinfo_id(int winfo_id) {
		Winfo_id = winfo_id;
	}
}
