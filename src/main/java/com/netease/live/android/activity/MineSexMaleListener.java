/*
 * Sets the edited anchor's sex to male when this button becomes checked; an unchecked event leaves
 * the stored sex unchanged.
 */
package com.netease.live.android.activity;

import android.widget.CompoundButton;

import com.netease.live.android.entity.LoginAnchor;

class MineSexMaleListener implements CompoundButton.OnCheckedChangeListener {
    final MineEditActivity activity;
    MineSexMaleListener(MineEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            activity.anchor.setSex(LoginAnchor.SEX_MALE);
        }
    }
}
