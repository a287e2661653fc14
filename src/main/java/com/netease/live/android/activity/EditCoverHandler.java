/*
 * Handler for LiveEditCoverActivity that, on message 0, attaches the photo adapter to the grid and
 * refreshes it.
 */
package com.netease.live.android.activity;

import android.os.Handler;
import android.os.Message;

class EditCoverHandler extends Handler {

    final LiveEditCoverActivity activity;

    EditCoverHandler(LiveEditCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // With no adapter yet, the message does nothing. Other what values are ignored.
                if (activity.photoAdapter != null) {
                    activity.photoGrid.setAdapter(activity.photoAdapter);
                    activity.photoAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
