/*
 * Forwards a dialog's dismiss event to the owning ShakeDetector's listener when one is set,
 * printing any exception the listener throws instead of passing it on.
 */
package com.netease.live.android.helper;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final ShakeDetector owner;

    DialogDismissListener(ShakeDetector owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.listener != null) {
            try {
                owner.listener.onDismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
