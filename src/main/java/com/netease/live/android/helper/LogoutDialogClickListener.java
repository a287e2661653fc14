/*
 * Confirm-button handler that closes the ConfirmDialog first and then calls logout on the
 * activity, so the dialog is gone before logout runs. Both references are fixed at construction.
 */
package com.netease.live.android.helper;

import android.view.View;

import com.netease.live.android.activity.BaseFragmentActivity;
import com.netease.live.android.dialog.ConfirmDialog;

final class LogoutDialogClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final BaseFragmentActivity activity;

    LogoutDialogClickListener(ConfirmDialog dialog, BaseFragmentActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.activity.logout();
    }
}
