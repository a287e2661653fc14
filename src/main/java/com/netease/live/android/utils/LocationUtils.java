/*
 * Returns the stored "user_location" preference, or "" if none is saved; the context argument is
 * not used.
 */
package com.netease.live.android.utils;

import android.content.Context;

public class LocationUtils {
    public static String getUserLocation(Context context) {
        return LivePreferences.getInstance().getString("user_location", "");
    }
}
