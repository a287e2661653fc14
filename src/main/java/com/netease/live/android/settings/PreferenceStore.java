/*
 * Provides per-user key-value storage, available only after init for a logged-in user. Values go
 * to a private SharedPreferences file named after the user id, and strings are encrypted on write
 * and decrypted on read. Until init succeeds every getter returns its default and every put does
 * nothing, so callers must call init after login. reset drops the shared instance, so a later
 * getInstance needs init again.
 */
package com.netease.live.android.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.live.android.entity.LoginInfo;
import com.netease.live.android.utils.AesHelper;
import com.netease.live.android.utils.DeviceProfile;
import com.netease.live.android.utils.EncryptUtils;

public class PreferenceStore {
    private SharedPreferences prefs;
    private Context context;
    /**
     * Set in init and used for both encryption in putString and decryption in getString.
     */
    private String cryptKey;
    /**
     * Set only by a successful init; stays false when no user is logged in.
     */
    private boolean initialized;

    private PreferenceStore() {}

    private static PreferenceStore instance;

    public static PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    public int getInt(String key, int defaultValue) {
        if (prefs != null) {
            return prefs.getInt(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public long getLong(String key, long defaultValue) {
        if (prefs != null) {
            return prefs.getLong(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public String getString(String key, String defaultValue) {
        if (prefs != null) {
            // When the key is absent, the default is returned as given.
            String value = prefs.getString(key, defaultValue);
            // Empty values are returned as stored, since putString writes them unencrypted.
            if (!TextUtils.isEmpty(value) && prefs.contains(key)) {
                value = AesHelper.decrypt(cryptKey, value);
            }
            return value;
        } else {
            return defaultValue;
        }
    }

    public static void reset() {
        instance = null;
    }

    public void init(Context context) {
        if (LoginInfo.isLogin()) {
            // string values are encrypted with a key derived from the device
            cryptKey = EncryptUtils.md5Hex(DeviceProfile.getDeviceId(context) + DeviceProfile.getDeviceSignature(context));
            initialized = true;
            this.context = context;
            String userId = LoginInfo.getUserId();
            // For example, user id 42 opens the file "user_42", so users on one device do not
            // share values.
            prefs = this.context.getSharedPreferences(String.format("user_%1$s", userId),
                    Context.MODE_PRIVATE);
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (prefs != null) {
            return prefs.getBoolean(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public void putInt(String key, int value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            // commit writes synchronously and blocks the calling thread until the value is saved.
            editor.commit();
        }
    }

    public void putLong(String key, long value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    public void putString(String key, String value) {
        if (prefs != null) {
            // Empty or null values are stored without encryption, matching the empty check in
            // getString.
            if (!TextUtils.isEmpty(value)) {
                value = AesHelper.encrypt(cryptKey, value);
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    public void putBoolean(String key, boolean value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

}
