/*
 * Click handler that only dismisses its MessageDialog, behaving exactly like
 * ConfirmDialogCancelClickListener, which holds the same dialog type.
 */
package com.netease.live.android.helper;

import android.view.View;

import com.netease.live.android.dialog.MessageDialog;

final class MessageDialogDismissClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    MessageDialogDismissClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
