/*
 * Formats and parses dates with a fixed second-precision pattern. Each call builds a new
 * SimpleDateFormat because that class is not thread-safe.
 */
package com.garralin.framework.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期与字符串互转，格式与JSONUtil输出的一致：yyyy-MM-dd HH:mm:ss
 */
public class DateUtil {
	public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static String date2Str(Date date) {
		return new SimpleDateFormat(DATE_PATTERN).format(date);
	}

	public static Date str2Date(String str) {
		try {
			return new SimpleDateFormat(DATE_PATTERN).parse(str);
		} catch (ParseException e) {
			// Parse failures become unchecked and name the expected pattern.
			throw new IllegalArgumentException("日期格式错误，应为" + DATE_PATTERN + "：" + str, e);
		}
	}
}
