/*
 * Forwards each of the three SurfaceHolder callbacks unchanged to the matching activity method, so
 * the activity handles surface creation, size or format changes, and destruction.
 */
package com.netease.live.android.activity;

import android.view.SurfaceHolder;

class MainSurfaceCallback implements SurfaceHolder.Callback {
    final MainActivity activity;
    MainSurfaceCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        activity.onSurfaceCreated(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        activity.onSurfaceChanged(holder, format, width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        activity.onSurfaceDestroyed(holder);
    }
}
