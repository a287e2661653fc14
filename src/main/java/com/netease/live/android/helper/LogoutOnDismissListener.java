/*
 * Calls logout when a dialog is dismissed, but only if the listener was built with true. The
 * context is cast to BaseFragmentActivity at that moment, so any other context type throws
 * ClassCastException.
 */
package com.netease.live.android.helper;

import android.content.Context;
import android.content.DialogInterface;

import com.netease.live.android.activity.BaseFragmentActivity;

final class LogoutOnDismissListener implements DialogInterface.OnDismissListener {
    final boolean logoutOnDismiss;
    final Context context;

    LogoutOnDismissListener(boolean logoutOnDismiss, Context context) {
        this.logoutOnDismiss = logoutOnDismiss;
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.logoutOnDismiss) {
            ((BaseFragmentActivity) this.context).logout();
        }
    }
}
