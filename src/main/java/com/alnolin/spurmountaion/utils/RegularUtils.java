/*
 * Checks whether a string, once trimmed, is a whole http, https or ftp address with a host, an
 * optional port and a path; null or empty gives false.
 */
package com.alnolin.spurmountaion.utils;

import java.util.regex.Pattern;

/**
 * 描述:正则校验
 */
public class RegularUtils {

	/** http(s)或ftp开头、带主机名的网址 */
	private static final Pattern URL = Pattern.compile(
			"^(https?|ftp)://[\\w\\-]+(\\.[\\w\\-]+)*(:\\d+)?(/\\S*)?$",
			Pattern.CASE_INSENSITIVE);

	/** 是否是网址 */
	public static boolean isURL(String str) {
		if (Utils.isStringEmpty(str)) {
			return false;
		}
		return URL.matcher(str.trim()).matches();
	}
}
