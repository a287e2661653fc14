/*
 * Shows a toast from a string resource, and if creating or showing it throws a RuntimeException,
 * logs that through ACRA's logger instead of letting it propagate.
 */
package com.netease.live.android.lib.org.acra.util;

import android.content.Context;
import android.widget.Toast;

import org.acra.ACRA;

public final class CrashToastHelper {

	/**
	 * Displays crash Toast.
	 * 
	 * @param context The application context in which the Toast will be shown.
	 * @param resId Resource id of the crash message to display.
	 * @param length Toast length Must be either {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}.
	 */
	public static void showCrashToast(Context context, int resId, int length) {
		try {
			// Toast.makeText throws a RuntimeException when called on a thread with no prepared
			// Looper; the catch absorbs that case.
			Toast.makeText(context, resId, length).show();
		} catch (RuntimeException e) {
			ACRA.log.e(ACRA.LOG_TAG, "Could not send crash Toast", e);
		}
	}
}
