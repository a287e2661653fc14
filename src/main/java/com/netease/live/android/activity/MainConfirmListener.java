/*
 * Click handler that dismisses the confirm dialog and then calls exitApp on the activity's
 * liveApplication.
 */
package com.netease.live.android.activity;

import android.view.View;

import com.netease.live.android.dialog.ConfirmDialog;

class MainConfirmListener implements View.OnClickListener {
    final MainActivity activity;
    final ConfirmDialog dialog;
    MainConfirmListener(MainActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.liveApplication.exitApp();
    }
}
