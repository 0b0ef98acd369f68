/*
 * Shared helpers for empty checks, date display, cat_id extraction and local password hashing.
 * Both date formatters go through format, which tries parseDate and returns the raw text when
 * nothing matches; the regex patterns are compiled once and reused.
 */
package com.alnolin.spurmountaion.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * 描述:字符串、日期等常用工具
 */
public class Utils {

	private static final Pattern CAT_ID = Pattern.compile("cat_id=(\\d+)");
	private static final Pattern JSON_DATE = Pattern.compile("/Date\\((-?\\d+)");

	/** 字符串为null或空 */
	public static boolean isStringEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** 密码只以PBKDF2摘要保存在本机，以账号为盐；null仍为null */
	public static String hashPassword(String account, String password) {
		if (password == null)
			return null;
		try {
			// Derives a 256-bit key with 10000 PBKDF2 rounds, salted with the account after the
			// prefix user:, then hex-encodes it into 64 lowercase characters.
			byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
					new PBEKeySpec(password.toCharArray(), ("user:" + account).getBytes("UTF-8"), 10000, 256)).getEncoded();
			StringBuilder sb = new StringBuilder();
			for (byte b : key)
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** 集合为null或没有元素 */
	public static boolean isStringEmpty(List<?> list) {
		return list == null || list.size() == 0;
	}

	/** 服务器返回的时间格式化为日期 yyyy-MM-dd */
	public static String formatDateTime(String time) {
		return format(time, "yyyy-MM-dd");
	}

	/** 服务器返回的时间格式化为 yyyy-MM-dd HH:mm */
	public static String formatDateTime2(String time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	/** 从内容地址里取出栏目id(cat_id参数)，没有时为0 */
	public static int getcatId(String url) {
		if (isStringEmpty(url)) {
			return 0;
		}
		Matcher m = CAT_ID.matcher(url);
		if (m.find()) {
			// Takes the first cat_id digits anywhere in the text, e.g. list?cat_id=12&p=3 gives
			// 12; a number too large for int throws NumberFormatException.
			return Integer.parseInt(m.group(1));
		}
		return 0;
	}

	private static String format(String time, String pattern) {
		if (isStringEmpty(time)) {
			return "";
		}
		Date date = parseDate(time);
		if (date == null) {
			// 无法识别的格式原样显示
			return time;
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** 识别 /Date(毫秒)/、yyyy-MM-ddTHH:mm:ss、yyyy/MM/dd HH:mm:ss 等格式 */
	static Date parseDate(String time) {
		Matcher m = JSON_DATE.matcher(time);
		if (m.find()) {
			// A /Date(ms) value is read as epoch milliseconds, and a leading minus is accepted.
			return new Date(Long.parseLong(m.group(1)));
		}
		// T becomes a space and slashes become dashes, so yyyy/MM/ddTHH:mm input takes the shape
		// of the second pattern.
		String s = time.trim().replace('T', ' ').replace('/', '-');
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
				"yyyy-MM-dd" };
		for (String p : patterns) {
			SimpleDateFormat sdf = new SimpleDateFormat(p, Locale.CHINA);
			// Strict parsing makes a field out of range, such as month 13, fail instead of rolling
			// over, so the next pattern, or null, is tried.
			sdf.setLenient(false);
			try {
				return sdf.parse(s);
			} catch (ParseException e) {
				// 换下一种格式
			}
		}
		return null;
	}
}
