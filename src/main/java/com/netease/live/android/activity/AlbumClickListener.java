/*
 * Click handler for LiveEditCoverActivity's album button: it shows a short toast when the
 * activity's album list is empty and otherwise opens the album list.
 */
package com.netease.live.android.activity;

import android.view.View;
import android.widget.Toast;

class AlbumClickListener implements View.OnClickListener {

    final LiveEditCoverActivity activity;

    AlbumClickListener(LiveEditCoverActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.albumList.size() == 0) {
            Toast.makeText(activity, "没有相册", Toast.LENGTH_SHORT).show();
        } else {
            activity.showAlbumList();
        }
    }
}
