/*
 * Runs startup checks: it records whether the camera is ready, then checks supported definitions
 * for a ready camera or calls togglePrompt with false otherwise. It checks the device network in
 * both cases.
 */
package com.netease.live.android.activity;

import com.netease.live.android.helper.PromptDialogHelper;

class MainStartupTask implements Runnable {
    final MainActivity activity;
    MainStartupTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean ready = activity.isCameraReady();
        activity.cameraReady = ready;
        if (ready) {
            activity.checkDefinitionSupported();
        } else {
            PromptDialogHelper.getInstance().togglePrompt(activity, false);
        }
        activity.checkDeviceNetwork(false);
    }
}
