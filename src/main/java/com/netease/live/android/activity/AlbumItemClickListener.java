/*
 * Handles a tap in the album popup. It closes the popup if it is still showing, then shows the
 * album at the tapped row, because albumNames lists albums in the popup's row order.
 */
package com.netease.live.android.activity;

import android.view.View;
import android.widget.AdapterView;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final LiveEditCoverActivity coverActivity;
    
    AlbumItemClickListener(LiveEditCoverActivity cActivity) {
		coverActivity = cActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (coverActivity.popup.isShowing()) {
			coverActivity.popup.dismiss();
		}
		
		coverActivity.onAlbumSelected(coverActivity.albumNames[position]);
	}
}
