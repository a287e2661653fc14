/*
 * Click handler that dismisses the given message dialog and does nothing else.
 */
package com.netease.live.android.activity;

import android.view.View;

import com.netease.live.android.dialog.MessageDialog;

class RegisterAnchorDismissListener implements View.OnClickListener {
    final RegisterAnchorActivity activity;
    final MessageDialog dialog;
    RegisterAnchorDismissListener(RegisterAnchorActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
