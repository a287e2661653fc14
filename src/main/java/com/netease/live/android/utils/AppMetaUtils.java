/*
 * Reads named values from the application's manifest meta-data, and the app title from a raw
 * resource. getChannel and getAppKey both go through getMetaData and substitute a fixed literal
 * when the key is absent or cannot be read, so neither returns null.
 */
package com.netease.live.android.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.netease.live.android.R;

public class AppMetaUtils {
    /**
     * 获取渠道
     */
    public static String getChannel(Context context) {
        String channel = getMetaData(context, "CHANNEL");
        if (channel == null) {
            channel = "NETEASE_CHANNEL_VALUE";
        }
        return channel;
    }

    private static String getMetaData(Context context, String key) {
        String result = null;
        try {
            // GET_META_DATA is needed here; without it metaData is null and every lookup falls
            // back to its default.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null && ai.metaData != null) {
                Object value = ai.metaData.get(key);
                if (value != null) {
                    // toString lets numeric meta-data values come back as text as well.
                    result = value.toString();
                }
            }
        } catch (Exception e) {
            Logger.logException("", e);
        }
        return result;
    }

    public static String getAppKey(Context context) {
        String appKey = getMetaData(context, "APPKEY");
        if (appKey == null) {
            appKey = "YOUR_APP_KEY";
        }
        return appKey;
    }

    /**
     * 获取应用名称
     */
    public static String getAppTitle(Context context) {
        return FileUtils.readRawResource(context, R.raw.mobile_title);
    }
}
