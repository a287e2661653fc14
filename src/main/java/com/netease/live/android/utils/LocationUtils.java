package com.netease.live.android.utils;

import android.content.Context;

public class LocationUtils {
    public static String getUserLocation(Context context) {
        String location = LivePreferences.getInstance().getString("user_location", "");
        return location;
    }
}
