/*
 * Handles the update dialog's cancel button. It dismisses the dialog, then either exits the whole
 * app for a forced update or tells the dialog's listener that the offer was declined.
 */
package com.netease.live.android.update;

import android.app.Dialog;
import android.view.View;

import com.netease.live.android.context.LiveApplication;

class CancelClickListener implements View.OnClickListener{

    final UpdateDialog owner;
    final Dialog dialog;

    CancelClickListener(UpdateDialog owner,Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // A forced update leaves no way to keep using the old version, so the listener is never
        // told of this cancel.
        if(owner.forced){
            ((LiveApplication)owner.activity.getApplication()).exitApp();
            return;
        }
        if(owner.listener!=null){
            owner.listener.onCancel();
        }
    }
}
