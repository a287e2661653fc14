/*
 * Closes the given PromptDialog on any click, only while it is showing, so repeated taps do
 * nothing.
 */
package com.netease.live.android.dialog;

import android.view.View;

class PromptDismissListener implements View.OnClickListener {

    final PromptDialog dialog;

    PromptDismissListener(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
