/*
 * Reduces the active connection to one of five int codes, then answers questions about a code
 * without asking the system again. Only getNetworkType and the Context overloads read the
 * ConnectivityManager. The int predicates take a code and read nothing else.
 */
package com.netease.live.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network state as one int code: 0 none, 1 3G, 2 2G (weak), 3 wifi or another fixed link, 4 4G or
 * a mobile link of unknown generation. The screens' signal icons and status texts read these codes.
 */
public class NetworkUtils {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_3G = 1;
    public static final int TYPE_2G = 2;
    public static final int TYPE_WIFI = 3;
    public static final int TYPE_4G = 4;

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null both when the service is missing and when no network is active, so every caller
        // treats the two cases alike.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isAvailable();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // An active network that is not yet connected counts as none.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Any non-mobile type, not only wifi, is reported as TYPE_WIFI.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return TYPE_3G;
            // Every subtype not listed above, including LTE and unknown ones, falls through to 4G.
            // A 2G or 3G subtype missing from these lists would also read as 4G.
            default:
                return TYPE_4G;
        }
    }

    /**
     * isConnected and isAvailable on a code are the same test. They differ from the Context
     * overloads, which ask the system directly.
     */
    public static boolean isConnected(int type) {
        return type != TYPE_NONE;
    }

    public static boolean isAvailable(int type) {
        return type != TYPE_NONE;
    }

    public static boolean isNetworkUnavailable(int type) {
        return type == TYPE_NONE;
    }

    /** 2G and 3G are too slow to go live on. */
    public static boolean isLimited(int type) {
        return type == TYPE_2G || type == TYPE_3G;
    }

    public static boolean isWifi(int type) {
        return type == TYPE_WIFI;
    }

    public static boolean isMobileNetwork(int type) {
        // Excludes TYPE_2G, so a weak link is not counted as mobile by this test.
        return type == TYPE_3G || type == TYPE_4G;
    }

    public static boolean isWeakNetwork(int type) {
        return type == TYPE_2G;
    }
}
