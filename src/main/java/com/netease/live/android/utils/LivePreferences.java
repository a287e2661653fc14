/*
 * Wraps one private SharedPreferences file named mobile_live behind a process-wide instance, and
 * encrypts String values with AesHelper under a key built from device identifiers. init must run
 * before getInstance, which returns null until then, and before any String get or put, because
 * both use cipherKey. int and boolean values are stored as they are, and the Raw methods read and
 * write Strings without encryption.
 */
package com.netease.live.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class LivePreferences {

    private SharedPreferences prefs;
    /**
     * Static and set only by init, so it is shared by every instance and is null before init runs.
     */
    private static String cipherKey;

    private static LivePreferences instance = null;
    private Context context = null;

    private LivePreferences(Context c) {
        this.context = c;
        prefs = this.context.getSharedPreferences("mobile_live",
                Context.MODE_PRIVATE);
    }

    public static LivePreferences getInstance() {
        return instance;
    }

    public static void init(Context c) {
        // Calling init again replaces the instance and recomputes the key.
        instance = new LivePreferences(c);
        cipherKey = EncryptUtils.md5Hex(DeviceProfile.getPrimaryDeviceId(c) + DeviceProfile.getSecondaryDeviceId(c));
    }

    // 存取int

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    // 存取String

    public String getString(String key, String defValue) {
        String result = prefs.getString(key, defValue);
        // Null and empty results skip decryption, and so does defValue for a key never stored.
        if (!TextUtils.isEmpty(result) && prefs.contains(key)) {
            result = AesHelper.decrypt(cipherKey, result);
        }
        return result;
    }

    // 存取boolean

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    // 存int

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    // 存String

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        String result = value;
        // Null and empty values are stored without encryption, which matches getString skipping
        // decryption for them.
        if (!TextUtils.isEmpty(value)) {
            result = AesHelper.encrypt(cipherKey, result);
        }
        editor.putString(key, result);
        editor.commit();
    }

    // 存boolean

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Returns the stored text unchanged, so it pairs with putRawString; a value written by
     * putString comes back still encrypted here.
     */
    public String getRawString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putRawString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

}
