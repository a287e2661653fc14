/*
 * Routes taps on LiveEditCoverActivity's cover grid: position 0 starts taking a photo, and any
 * other position selects the cover at that grid position.
 */
package com.netease.live.android.activity;

import android.view.View;
import android.widget.AdapterView;

class CoverItemClickListener implements AdapterView.OnItemClickListener {

    final LiveEditCoverActivity activity;

    CoverItemClickListener(LiveEditCoverActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (position == 0) {
            activity.takePhoto();
        } else {
            activity.selectCover(position);
        }
    }
}
