package com.netease.live.android.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LiveRecordRefreshListener implements com.handmark.pulltorefresh.library.n<ListView> {
	final LiveRecordActivity activity;

	LiveRecordRefreshListener(LiveRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		activity.loadMoreRecords();
	}
}
