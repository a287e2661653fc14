/*
 * Passes the result of loading the message list to MineMessageListActivity. A failure shows a
 * network error tip. A success hands the status code, headers and JSON to
 * handleLoadMessagesResponse as they are.
 */
package com.netease.live.android.activity;

import com.netease.live.android.R;
import com.netease.live.android.http.ResponseListener;

import org.apache.http.Header;
import org.json.JSONObject;

class MessageListCallback implements ResponseListener {
	final MineMessageListActivity activity;

	MessageListCallback(MineMessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseString) {
		activity.showTip(R.string.network_error, true);
	}

	@Override
	public void onSuccess(String url, int code, Header[] headers, JSONObject jsonResults) {
		activity.handleLoadMessagesResponse(code, headers, jsonResults);
	}
}
