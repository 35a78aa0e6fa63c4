/*
 * Formats the current moment for display, with a fresh formatter per call so no SimpleDateFormat
 * is shared between threads.
 */
package com.enterprise.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the screens show them.
 */
public class TimeUtil {

	private TimeUtil() {}

	/** Now, as date and time to the minute, e.g. "2016-05-12 14:30". */
	public static String getYearDayHourTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
	}
}
