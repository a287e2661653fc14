/*
 * Handles the update dialog's confirm button. It dismisses the dialog and then calls the
 * listener's onConfirm, if a listener was set, which starts the download.
 */
package com.netease.live.android.update;

import android.app.Dialog;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener{

    final UpdateDialog owner;
    final Dialog dialog;

    ConfirmClickListener(UpdateDialog owner,Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if(owner.listener!=null){
            owner.listener.onConfirm();
        }
    }
}
