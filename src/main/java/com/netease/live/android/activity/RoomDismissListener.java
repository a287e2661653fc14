/*
 * On click, dismisses the message dialog, calls onMuteChanged with true, and finishes the room's
 * activity, in that order and without a null or finishing check.
 */
package com.netease.live.android.activity;

import android.view.View;

import com.netease.live.android.dialog.MessageDialog;

class RoomDismissListener implements View.OnClickListener {
    final RoomActivity activity;
    final MessageDialog dialog;
    RoomDismissListener(RoomActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.onMuteChanged(true);
        activity.activity.finish();
    }
}
