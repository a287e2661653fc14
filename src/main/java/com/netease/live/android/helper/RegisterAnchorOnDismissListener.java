/*
 * Opens RegisterAnchorActivity whenever the dialog is dismissed, whatever closed it. The context
 * given at construction starts the activity, and no intent flags or extras are added.
 */
package com.netease.live.android.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.netease.live.android.activity.RegisterAnchorActivity;

final class RegisterAnchorOnDismissListener implements DialogInterface.OnDismissListener {
    final Context context;

    RegisterAnchorOnDismissListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intent intent = new Intent(this.context, RegisterAnchorActivity.class);
        this.context.startActivity(intent);
    }
}
