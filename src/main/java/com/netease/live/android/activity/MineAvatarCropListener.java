/*
 * Routes the avatar crop upload's status code to the activity's upload error handler and its
 * message body to handleUploadResponse.
 */
package com.netease.live.android.activity;

import com.netease.live.android.utils.StatusListener;

class MineAvatarCropListener implements StatusListener {
    final MineAvatarCropActivity activity;
    MineAvatarCropListener(MineAvatarCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCode(int statusCode) {
        activity.onUploadError(statusCode);
    }

    @Override
    public void onMessage(String data) {
        activity.handleUploadResponse(data);
    }
}
