/*
 * Picks a pattern by comparing the message time with the current time, then formats with a
 * Chinese-locale SimpleDateFormat.
 */
package com.dalvelix.enterprise.tuniu.chat.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 消息时间的显示：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "M月d日 HH:mm"，更早 "yyyy年M月d日 HH:mm"。
 */
public class DateFormatter {

	public static String format(Date date) {
		Calendar time = Calendar.getInstance();
		time.setTime(date);
		Calendar day = Calendar.getInstance();
		String pattern;
		if (isSameDay(time, day)) {
			pattern = "HH:mm";
		} else {
			// The current year is read before stepping back a day. So on the first day of a year,
			// a message from yesterday shows "昨天", while one from two days ago shows the full
			// year.
			int thisYear = day.get(Calendar.YEAR);
			day.add(Calendar.DAY_OF_YEAR, -1);
			if (isSameDay(time, day)) {
				pattern = "昨天 HH:mm";
			} else if (time.get(Calendar.YEAR) == thisYear) {
				pattern = "M月d日 HH:mm";
			} else {
				pattern = "yyyy年M月d日 HH:mm";
			}
		}
		// A new formatter is built on each call, so no SimpleDateFormat instance is shared between
		// threads.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	private static boolean isSameDay(Calendar a, Calendar b) {
		// Days are compared by year and day of year, so midnight, not a 24-hour gap, separates
		// today from yesterday.
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}
}
