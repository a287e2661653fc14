/*
 * Finishes the registration activity on any message, whatever its what value, unless the activity
 * is already finishing.
 */
package com.netease.live.android.activity;

import android.os.Handler;
import android.os.Message;

class RegisterAnchorHandler extends Handler {
    final RegisterAnchorActivity activity;
    RegisterAnchorHandler(RegisterAnchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
