/*
 * Stores one news list item as eight String fields and two int fields, each read and written
 * through a getter and setter that add no logic. The ints Info_id and Cat_id default to 0 and the
 * Strings to null, so from the bean alone an unset id cannot be told apart from a real 0.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class NewsListEntity implements Serializable {

	private int Info_id;
	private String Title;
	/**
	 * Released_dtime is text, so sorting items by it compares characters, not times.
	 */
	private String Released_dtime;
	/**
	 * Content_url and Thumb_url are stored as given; nothing here checks that they are well-formed
	 * addresses.
	 */
	private String Content_url;
	private String Thumb_url;
	private String Author;
	private String Cat_cname;
	private int Cat_id;
	private String Editor;
	private String Source;

	public int getInfo_id() {
		return Info_id;
	}

	public void setInfo_id(int info_id) {
		Info_id = info_id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getReleased_dtime() {
		return Released_dtime;
	}

	public void setReleased_dtime(String released_dtime) {
		Released_dtime = released_dtime;
	}

	public String getContent_url() {
		return Content_url;
	}

	public void setContent_url(String content_url) {
		Content_url = content_url;
	}

	public String getThumb_url() {
		return Thumb_url;
	}

	public void setThumb_url(String thumb_url) {
		Thumb_url = thumb_url;
	}

	public String getAuthor() {
		return Author;
	}

	public void setAuthor(String author) {
		Author = author;
	}

	public String getCat_cname() {
		return Cat_cname;
	}

	public void setCat_cname(String cat_cname) {
		Cat_cname = cat_cname;
	}

	public int getCat_id() {
		return Cat_id;
	}

	public void setCat_id(int cat_id) {
		Cat_id = cat_id;
	}

	public String getEditor() {
		return Editor;
	}

	public void setEditor(String editor) {
		Editor = editor;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		Source = source;
	}
}
