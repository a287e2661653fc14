/*
 * Closes the room after a delay. If the activity field is still set and not finishing, it
 * dismisses the dialog, calls onMuteChanged with true, and finishes that activity.
 */
package com.netease.live.android.activity;

import com.netease.live.android.dialog.MessageDialog;

class RoomDelayedDismissTask implements Runnable {
    final RoomActivity activity;
    final MessageDialog dialog;
    RoomDelayedDismissTask(RoomActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (activity.activity != null
                && !activity.activity.isFinishing()) {
            dialog.dismiss();
            activity.onMuteChanged(true);
            activity.activity.finish();
        }
    }
}
