/*
 * Plain holder for one release, with all fields public and mutable and set once by the
 * constructor; toString prints every field except feature.
 */
package com.netease.live.android.update;

/**
 * One release as the update XML describes it.
 */
public class VersionInfo {
    public int versionCode;
    public String versionName;
    public String time;
    public String feature;
    public String downloadUrl;
    public String md5;
    /**
     * Held as a String, not a boolean; nothing here reads or interprets its value.
     */
    public String forceUpdate;

    public VersionInfo(int versionCode, String versionName, String time, String feature,
                       String downloadUrl, String md5, String forceUpdate) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.time = time;
        this.feature = feature;
        this.downloadUrl = downloadUrl;
        this.md5 = md5;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public String toString() {
        return "VersionInfo[code=" + versionCode + ", name=" + versionName + ", time=" + time
                + ", url=" + downloadUrl + ", md5=" + md5 + ", force=" + forceUpdate + "]";
    }
}
