/*
 * Holds a Content, a Title and an ImgSrc as three Strings, null until set; it is the element type
 * of the list held by WisdomEntity.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class WisdomChildEntity implements Serializable {

	private String Content;
	private String Title;
	private String ImgSrc;

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getImgSrc() {
		return ImgSrc;
	}

	public void setImgSrc(String imgSrc) {
		ImgSrc = imgSrc;
	}
}
