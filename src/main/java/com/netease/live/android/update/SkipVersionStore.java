/*
 * Keeps at most one skipped version in the "skip_update_version" preferences. save writes every
 * field of a VersionInfo with a blocking commit, load rebuilds it, and clear removes it;
 * UpdateCheckTask compares only the loaded version code.
 */
package com.netease.live.android.update;

import android.content.Context;
import android.content.SharedPreferences;

public class SkipVersionStore {
    private SharedPreferences prefs;

    public SkipVersionStore(Context context) {
        this.prefs = context.getSharedPreferences("skip_update_version", 0);
    }

    public void clear() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    public void save(VersionInfo info) {
        // Null info leaves the store unchanged, and a new save overwrites the previous version's
        // fields.
        if (info != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("version_code", info.versionCode);
            editor.putString("version_name", info.versionName);
            editor.putString("feature", info.feature);
            editor.putString("download_url", info.downloadUrl);
            editor.putString("time", info.time);
            editor.putString("MD5", info.md5);
            editor.putString("forceUpdate", info.forceUpdate);
            editor.commit();
        }
    }

    public VersionInfo load() {
        VersionInfo info = null;
        // The version code alone decides whether anything is stored, and missing string fields
        // come back as empty strings, not null.
        if (prefs.contains("version_code")) {
            int versionCode = prefs.getInt("version_code", 0);
            String version = prefs.getString("version_name", "");
            String feature = prefs.getString("feature", "");
            String downloadUrl = prefs.getString("download_url", "");
            String time = prefs.getString("time", "");
            String md5 = prefs.getString("MD5","");
            String forceUpdate = prefs.getString("forceUpdate","");
            info = new VersionInfo(versionCode, version, time, feature, downloadUrl ,md5 ,forceUpdate);
        }
        return info;
    }
}
