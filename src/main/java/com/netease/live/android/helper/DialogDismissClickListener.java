/*
 * Click handler that dismisses its ConfirmDialog and nothing more, unlike
 * LogoutDialogClickListener, which also logs out afterwards.
 */
package com.netease.live.android.helper;

import android.view.View;

import com.netease.live.android.dialog.ConfirmDialog;

final class DialogDismissClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    DialogDismissClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
