/*
 * Handles one page of live records for LiveRecordActivity. A success is parsed and appended, then
 * checked against PAGE_SIZE to decide whether more pages exist. The tip row and refresh spinner
 * are updated on every outcome.
 */
package com.netease.live.android.activity;

import android.widget.ListView;

import com.netease.live.android.R;
import com.netease.live.android.entity.LiveRecordInfo;
import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.utils.LiveJsonParser;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

class LiveRecordLoadCallback implements ResponseListener {
	final LiveRecordActivity activity;

	LiveRecordLoadCallback(LiveRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String response) {
		activity.refreshListView.onRefreshComplete();
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
		// Records whether the adapter needs notifying, so an empty page that changes nothing skips
		// notifyDataSetChanged.
		boolean changed = false;
		List<LiveRecordInfo> infoList = LiveJsonParser.parseLiveRecordList(activity.getApplicationContext(), response);
		if (infoList.size() > 0) {
			activity.addRecords(infoList);
			changed = true;
		}

		// Fewer than 10 new records: pull-up loading is turned off.
		if (!activity.recordList.isEmpty() && infoList.size() < LiveRecordActivity.PAGE_SIZE) {
			activity.adapter.setFooterView(activity.endItem);
			activity.refreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
			// Detaching the listener together with disabling the mode stops further pull-up loads
			// for good on this list.
			activity.refreshListView.setOnRefreshListener((com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>) null);
			changed = true;
		}
		if (changed) {
			activity.adapter.notifyDataSetChanged();
		}

		if (activity.recordList.size() > 0) {
			activity.showTip(0, false);
		} else {
			activity.showTip(R.string.list_empty, true);
		}

		// Reached on both the success and failure paths, so the pull-to-refresh spinner always
		// stops.
		activity.refreshListView.onRefreshComplete();
	}
}
