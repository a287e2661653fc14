/*
 * Pull-to-refresh listener for LiveRecordActivity where only pulling up does work, asking the
 * activity to load the next page; pulling down is ignored.
 */
package com.netease.live.android.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LiveRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final LiveRecordActivity activity;

	LiveRecordRefreshListener(LiveRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadMoreRecords();
	}
}
