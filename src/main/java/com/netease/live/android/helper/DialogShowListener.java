/*
 * Forwards a dialog's show event to the owning ShakeDetector's listener when one is set, printing
 * any exception the listener throws instead of passing it on.
 */
package com.netease.live.android.helper;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {

    final ShakeDetector owner;

    DialogShowListener(ShakeDetector owner) {
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (owner.listener != null) {
            try {
                owner.listener.onShow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
