/*
 * Runs on the thread that checkDbVersion starts. It initializes DatabaseManager with the
 * application context on every launch, and it copies the bundled databases through initDatabases
 * only when the stored version is older than the current one.
 */
package com.netease.live.android.context;

import com.netease.live.android.utils.DatabaseManager;

class DbInitRunnable implements Runnable {

    final LiveApplication application;
    final boolean versionChanged;
    final int version;

    DbInitRunnable(LiveApplication app, boolean updated, int version) {
        application = app;
        versionChanged = updated;
        this.version = version;
    }

    @Override
    public void run() {
        DatabaseManager.getInstance().init(application.getApplicationContext());
        if (versionChanged) {
            application.initDatabases(version);
        }
    }

}
