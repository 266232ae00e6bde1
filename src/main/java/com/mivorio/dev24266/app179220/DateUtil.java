/*
 * Both methods write through DateParser's strict UTC formatter for STORED. formatDate reads the
 * text with DateParser.parse first, and getDefaultDate stamps the current time the same way, so
 * all stored times compare as text.
 */
package com.mivorio.dev24266.app179220;

import java.util.Date;

/**
 * Brings feed dates into the stored form, UTC yyyy-MM-dd HH:mm:ss.
 */
final class DateUtil {

	/** Unreadable text is returned as it is. */
	static String formatDate(String text) {
		Date date = DateParser.parse(text);
		return date == null ? text : DateParser.format(DateParser.STORED).format(date);
	}

	static String getDefaultDate() {
		return DateParser.format(DateParser.STORED).format(new Date());
	}
}
