/*
 * Every method keeps the overload signature that callers use, but its arguments are still
 * evaluated at each call site. Building message strings therefore still costs time.
 */
package com.netease.live.android.utils;

/**
 * Logging is turned off: every method is a no-op.
 */
public class Logger {

	static public void logInfo(Class<?> clz, String msg, String data) {
	}

	static public void logError(Class<?> clz, String msg, String data, Throwable ex) {
	}

	static public void logException(Class<?> clz, String data, Throwable ex) {
	}

	static public void logInfo(String msg, String data) {
	}

	static public void logException(String err, Throwable ex) {
	}

	static public void logException(Throwable ex) {
	}

	static public void logWarning(String from, String data) {
	}

	static public void logDebug(String from, String data) {
	}

}
