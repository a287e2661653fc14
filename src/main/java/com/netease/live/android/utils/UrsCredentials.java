/*
 * Holds an id and key obtained from the server. initUrs starts the request, UrsInitCallback puts
 * the answer in the static fields and, through saveCredentials, into LivePreferences encrypted
 * with AesHelper, and hasCredentials reloads and decrypts them from there. The getters return only
 * the in-memory fields, so they stay null until the callback or hasCredentials has filled them.
 */
package com.netease.live.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.netease.live.android.helper.ServerApi;

public class UrsCredentials {
    static String ursId;
    static String ursKey;

    public static String getUrsId() {
        return ursId;
    }

    public static  String getUrsKey() {
        return ursKey;
    }

    /**
     * An empty id or key is not persisted, so earlier stored values stay.
     */
    static void saveCredentials(String id, String key) {
        LivePreferences prefs = LivePreferences.getInstance();
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(key)) {
            String idEncrypt = AesHelper.encrypt("http://accounts.example/services/initMobApp", id);
            String keyEncrypt = AesHelper.encrypt("http://accounts.example/services/initMobApp", key);
            prefs.putRawString("urs_id", idEncrypt);
            prefs.putRawString("urs_key", keyEncrypt);
        }
    }

    public static synchronized void initUrs(Context context) {
        // Synchronization covers only starting the request; the response arrives later through
        // UrsInitCallback.
        ServerApi.initMobApp(context, new UrsInitCallback());
    }

    public static boolean hasCredentials() {
        // Reloads on every call; if storage lacks either value, the in-memory fields keep whatever
        // they held.
        loadCredentials();
        return ursId != null && ursId.length() > 0 && ursKey != null &&
                ursKey.length() > 0;
    }

    private  static void loadCredentials() {
        LivePreferences prefs = LivePreferences.getInstance();
        String idEncrypt = prefs.getRawString("urs_id", null);
        String keyEncrypt = prefs.getRawString("urs_key", null);

        if (!TextUtils.isEmpty(idEncrypt) && !TextUtils.isEmpty(keyEncrypt)) {
            UrsCredentials.ursId = AesHelper.decrypt("http://accounts.example/services/initMobApp", idEncrypt);
            UrsCredentials.ursKey = AesHelper.decrypt("http://accounts.example/services/initMobApp", keyEncrypt);
        }
    }
}
