/*
 * Opens the activity's special page whenever the dialog it listens to is dismissed.
 */
package com.netease.live.android.activity;

import android.content.DialogInterface;

class RegisterAnchorOnDismissListener implements DialogInterface.OnDismissListener {
    final RegisterAnchorActivity activity;
    RegisterAnchorOnDismissListener(RegisterAnchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.openSpecialPage();
    }
}
