/*
 * Holds four Strings, Version, Log, UpdateTime and Url, all null until set. Version is text, so
 * comparing two versions with String methods compares characters, and "10" sorts before "9".
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class VersionEntity implements Serializable {

	private String Version;
	private String Log;
	private String UpdateTime;
	private String Url;

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public String getLog() {
		return Log;
	}

	public void setLog(String log) {
		Log = log;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}
}
