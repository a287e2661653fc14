/*
 * Click handler that only dismisses the given confirm dialog, leaving the activity as it was.
 */
package com.netease.live.android.activity;

import android.view.View;

import com.netease.live.android.dialog.ConfirmDialog;

class MainCancelListener implements View.OnClickListener {
    final MainActivity activity;
    final ConfirmDialog dialog;
    MainCancelListener(MainActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
