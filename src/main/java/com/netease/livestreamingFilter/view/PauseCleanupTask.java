/*
 * Runnable that tells the view's renderer it is pausing.
 */
package com.netease.livestreamingFilter.view;

/**
 * Queued on the GL thread by CameraSurfaceView.onPause: releases the renderer's GL objects.
 */
class PauseCleanupTask implements Runnable {
    final CameraSurfaceView view;

    PauseCleanupTask(CameraSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Releases GL objects, so it must run on the GL thread, not on the UI thread.
        view.mCameraRenderer.notifyPausing();
    }
}
