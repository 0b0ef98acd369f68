/*
 * Formats, splits and compares dates using the device's default time zone. Formatting builds a new
 * SimpleDateFormat with the China locale on each call, and each field getter builds its own
 * Calendar. Week names come from a table indexed by Calendar's DAY_OF_WEEK minus one.
 */
package com.alnolin.spurmountaion.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 描述:日期工具
 */
public class DateUtil {

	private static final String[] WEEKS = { "星期日", "星期一", "星期二", "星期三",
			"星期四", "星期五", "星期六" };

	private static String format(Date date, String pattern) {
		// A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	private static Calendar calendar(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c;
	}

	/** yyyy-MM-dd HH:mm:ss (列表刷新时间等) */
	public static String getDateTimeString(Date date) {
		return format(date, "yyyy-MM-dd HH:mm:ss");
	}

	/** 当前时间 yyyy-MM-dd HH:mm:ss */
	public static String getCurrentDateTime() {
		return format(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	/** 当前日期 yyyy-MM-dd */
	public static String getCurrentDate() {
		return format(new Date(), "yyyy-MM-dd");
	}

	/** 当前日期和时分 yyyy-MM-dd HH:mm */
	public static String getCurrentDateHour() {
		return format(new Date(), "yyyy-MM-dd HH:mm");
	}

	/** 当前时分秒 HH:mm:ss */
	public static String getHourSencend() {
		return format(new Date(), "HH:mm:ss");
	}

	/** 一周中的第几天，1为星期日 */
	public static int getDayOfWek(Date date) {
		return calendar(date).get(Calendar.DAY_OF_WEEK);
	}

	public static int getYear(Date date) {
		return calendar(date).get(Calendar.YEAR);
	}

	/** 月份，1-12 */
	public static int getMonth(Date date) {
		// Calendar months run from 0 to 11, so January gives 0 + 1 = 1.
		return calendar(date).get(Calendar.MONTH) + 1;
	}

	public static int getDayOfMonth(Date date) {
		return calendar(date).get(Calendar.DAY_OF_MONTH);
	}

	/** 小时，24小时制 */
	public static int getHour(Date date) {
		return calendar(date).get(Calendar.HOUR_OF_DAY);
	}

	public static int getMinute(Date date) {
		return calendar(date).get(Calendar.MINUTE);
	}

	/** 今天是星期几，如"星期一" */
	public static String getWeekData() {
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; Monday gives 2 - 1 = 1, the index
		// of 星期一.
		return WEEKS[getDayOfWek(new Date()) - 1];
	}

	/** 给定日期(yyyy-MM-dd开头)是星期几，如"星期一" */
	public static String getNowWeek(String date) throws ParseException {
		// parse reads only the leading date, so any time that follows is ignored; text that does
		// not begin with the pattern throws ParseException.
		Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
		return WEEKS[getDayOfWek(d) - 1];
	}

	/**
	 * 比较两个时间：date1早于date2时返回true，相同、晚于或无法解析时返回false
	 */
	public static boolean compare_date(String date1, String date2) {
		if (Utils.isStringEmpty(date1) || Utils.isStringEmpty(date2)) {
			return false;
		}
		Date dt1 = Utils.parseDate(date1);
		Date dt2 = Utils.parseDate(date2);
		if (dt1 == null || dt2 == null) {
			return false;
		}
		// Utils.parseDate decides how the text is read; equal instants give false because the test
		// is strictly less than.
		return dt1.getTime() < dt2.getTime();
	}
}
