/*
 * Stores the version code whose databases were just copied under "versionInitDB", the key
 * checkDbVersion compares against; it runs on the main thread through the application handler.
 */
package com.netease.live.android.context;

import com.netease.live.android.utils.LivePreferences;

class VersionSaveRunnable implements Runnable {

    final LiveApplication application;
    final int version;

    VersionSaveRunnable(LiveApplication app, int version) {
        application = app;
        this.version = version;
    }

    @Override
    public void run() {
        LivePreferences.getInstance().putInt(
                "versionInitDB", version);
    }
}
