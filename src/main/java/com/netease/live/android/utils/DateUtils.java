/*
 * Formats and parses dates with SimpleDateFormat, reports every failure to DATracker and returns a
 * fallback instead of throwing. Each call creates a new formatter, so no formatter state is shared
 * between threads.
 */
package com.netease.live.android.utils;

import android.annotation.SuppressLint;

import com.netease.mobidroid.DATracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

	public static String formatDate(long time, String fmt) {
		String format = "";
		try {
			String formatStr = "";
			// A null or empty pattern falls back to a year-month-day pattern with Chinese unit
			// characters. An invalid pattern throws IllegalArgumentException, which the catch
			// turns into an empty result.
			if (StringUtils.isEmpty(fmt)) {
				formatStr = "yyyy年MM月dd日";
			} else {
				formatStr = fmt;
			}
			SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
			format = sdf.format(new Date(time));
		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
		return format;
	}

	public static Date parseDate(String parseString, String fmt) {
		Date date = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(fmt);
			date = sdf.parse(parseString);

		} catch (ParseException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
			// An unparseable string yields the current time rather than null. Only ParseException
			// is caught, so a null or invalid pattern still throws.
			date = new Date();
		}

		return date;
	}

	public static String formatDateSafe(long time, String fmt) {
		String format = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(fmt);
			format = sdf.format(new Date(time));
		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
			// Any failure, including a null pattern, returns this fixed date string instead of an
			// empty one.
			format = "1970/12/21";
		}
		return format;
	}

}
