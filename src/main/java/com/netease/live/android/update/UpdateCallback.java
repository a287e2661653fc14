package com.netease.live.android.update;

/**
 * The outcomes of a version check, delivered on the main thread by UpdateCheckTask.
 */
public interface UpdateCallback {

    public void onUpdateAvailable(VersionInfo info);

    public void onNoUpdate();

    public void onForceUpdate(VersionInfo versionInfo);
}
