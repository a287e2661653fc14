/*
 * Routes the cover crop upload's status code to the activity's upload error handler and its
 * message body to handleCoverResponse.
 */
package com.netease.live.android.activity;

import com.netease.live.android.utils.StatusListener;

class MineCoverCropListener implements StatusListener {
    final MineCoverCropActivity activity;
    MineCoverCropListener(MineCoverCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCode(int statusCode) {
        activity.onUploadError(statusCode);
    }

    @Override
    public void onMessage(String data) {
        activity.handleCoverResponse(data);
    }
}
