/*
 * Click handler that closes the MessageDialog it was built with and does nothing else, so the tap
 * simply cancels.
 */
package com.netease.live.android.helper;

import android.view.View;

import com.netease.live.android.dialog.MessageDialog;

final class ConfirmDialogCancelClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    ConfirmDialogCancelClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
