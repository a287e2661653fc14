/*
 * Saves or forgets the user's choice to skip the offered version. Checking the box stores that
 * version's info and unchecking clears the store, which UpdateCheckTask consults before offering
 * an update again.
 */
package com.netease.live.android.update;

import android.content.Context;
import android.widget.CompoundButton;

class SkipCheckListener implements CompoundButton.OnCheckedChangeListener {

    final UpdateDialog owner;
    private final Context context;
    private final VersionInfo info;

    public SkipCheckListener(UpdateDialog owner,Context context,VersionInfo info) {
        this.owner = owner;
        this.context = context;
        this.info = info;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SkipVersionStore store = new SkipVersionStore(context);
        if(isChecked){
            store.save(info);
        } else {
            store.clear();
        }
    }
}
