/*
 * Static helpers that read device identity, screen, OS and network facts from system services and
 * Build constants. Only getDeviceId keeps state. When the system ANDROID_ID is missing or empty,
 * it falls back to a random UUID saved in the private "device" preferences, so later calls return
 * the same value. The other methods read fresh values on each call and store nothing.
 */
package com.netease.live.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * Device facts sent to the servers and used to seed the preference keys; the ids stay the same
 * across runs on one device.
 */
public class DeviceProfile {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Fallback order is the system id first, then the stored UUID, then a new UUID. The new
        // one is written with commit() so it is on disk before returning. For example, an empty
        // ANDROID_ID on the first run produces and saves a UUID, and the next call reads that same
        // string back.
        if (id == null || id.length() == 0) {
            SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            id = prefs.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("device_id", id).commit();
            }
        }
        return id;
    }

    public static String getPrimaryDeviceId(Context context) {
        return getDeviceId(context);
    }

    public static String getSecondaryDeviceId(Context context) {
        // Manufacturer and model are joined with no separator between them.
        return Build.MANUFACTURER + Build.MODEL;
    }

    public static String getDeviceSignature(Context context) {
        return Build.FINGERPRINT;
    }

    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // Null when either the wifi service or its connection info is absent.
        return info == null ? null : info.getMacAddress();
    }

    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getDeviceType() {
        return DeviceInfo.getDeviceModel();
    }

    public static String getOsVersion() {
        return DeviceInfo.getOsVersion();
    }

    public static String getAppVersion(Context context) {
        return DeviceInfo.getVersionName(context);
    }

    public static String getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // "NONE" when no network is active; otherwise the platform's type name.
        return info == null ? "NONE" : info.getTypeName();
    }

    public static String getNetworkSubtype(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null ? "" : info.getSubtypeName();
    }
}
