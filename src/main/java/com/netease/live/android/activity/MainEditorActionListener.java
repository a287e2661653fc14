/*
 * Checks room name input on the keyboard's Done action. Invalid input returns true to consume the
 * action, while valid input calls hideKeyboardAndFocus and, like every other action, returns false
 * for default handling.
 */
package com.netease.live.android.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class MainEditorActionListener implements TextView.OnEditorActionListener {
    final MainActivity activity;
    MainEditorActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (!activity.checkInput()) {
                return true;
            } else {
                activity.hideKeyboardAndFocus();
            }
        }
        return false;
    }
}
