/*
 * Scroll listener tied to LiveRecordActivity whose callbacks both do nothing, so attaching it
 * changes neither scrolling nor loading.
 */
package com.netease.live.android.activity;

import android.widget.AbsListView;

class LiveRecordScrollListener implements AbsListView.OnScrollListener {
	final LiveRecordActivity activity;

	LiveRecordScrollListener(LiveRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
