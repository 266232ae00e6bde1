/*
 * parse tries each pattern in order and returns the first that reads the text, so the stored form
 * is tried before the RSS and ISO forms. format builds the strict, US-locale, UTC formatter used
 * both for reading here and for writing in DateUtil.
 */
package com.mivorio.dev24266.app179220;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the stored date form, RFC 822 (RSS pubDate) and ISO 8601 (Atom, YouTube).
 */
final class DateParser {

	/** The stored form, in UTC: text order is time order. */
	static final String STORED = "yyyy-MM-dd HH:mm:ss";

	private static final String[] PATTERNS = {
		STORED,
		"EEE, d MMM yyyy HH:mm:ss Z",
		"d MMM yyyy HH:mm:ss Z",
		"yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
		"yyyy-MM-dd'T'HH:mm:ssXXX",
	};

	/**
	 * Returns null when no known form reads the text. A new format per call, as SimpleDateFormat
	 * is not thread-safe and both the service and the list read dates.
	 */
	static Date parse(String text) {
		for (String pattern : PATTERNS) {
			try {
				// Null text throws NullPointerException at trim. Non-lenient parsing rejects
				// out-of-range fields such as month 13 instead of rolling them over.
				return format(pattern).parse(text.trim());
			} catch (ParseException e) {
			}
		}
		return null;
	}

	static SimpleDateFormat format(String pattern) {
		// The US locale keeps day and month names in English, as RSS dates write them.
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		format.setLenient(false);
		return format;
	}
}
