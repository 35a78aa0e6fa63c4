/*
 * Turns stored timestamps into short relative Chinese texts for lists.
 */
package com.enterprise.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Text helpers for display.
 */
public class StringUtils {

	private StringUtils() {}

	/**
	 * A "yyyy-MM-dd HH:mm:ss" time as a friendly text: 刚刚, N分钟前, N小时前, 昨天, 前天, N天前 (up to
	 * ten days), else the date. Text that is not such a time is returned as it is.
	 */
	public static String friendly_time(String time) {
		Date date;
		try {
			// A new formatter is made for each call because SimpleDateFormat is not thread-safe; a
			// null time ends in the NullPointerException branch and yields an empty string.
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
		} catch (ParseException e) {
			return time;
		} catch (NullPointerException e) {
			return "";
		}
		// These are whole minutes, truncated, so a time in the future gives a negative count and
		// therefore 刚刚.
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000L;
		if (minutes < 1) {
			return "刚刚";
		}
		if (minutes < 60) {
			return minutes + "分钟前";
		}
		// This counts calendar days, not 24-hour spans: 22:00 yesterday seen at 01:00 is 180
		// minutes but one day, so it shows 昨天 rather than hours.
		int days = dayOf(new Date()) - dayOf(date);
		if (days == 0) {
			return (minutes / 60) + "小时前";
		}
		if (days == 1) {
			return "昨天";
		}
		if (days == 2) {
			return "前天";
		}
		if (days > 2 && days <= 10) {
			return days + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	/** Days since the epoch in the local time zone. */
	private static int dayOf(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Adding the zone and daylight offsets before dividing by the milliseconds in a day makes
		// the day change at local midnight rather than UTC midnight.
		return (int) ((date.getTime() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 86400000L);
	}
}
