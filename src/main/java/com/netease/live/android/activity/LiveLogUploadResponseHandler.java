/*
 * Handles the reply to a log upload sent by LiveLogUploadTimerTask. A JSON status of 200 empties
 * the activity's pendingStats; any other status keeps the lines so the next run sends them again.
 */
package com.netease.live.android.activity;

import android.util.Log;

import com.netease.live.android.http.ResponseListener;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LiveLogUploadResponseHandler implements ResponseListener {
	final LiveLogUploadTimerTask task;

	LiveLogUploadResponseHandler(LiveLogUploadTimerTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(String urlString, int statusCode,
			Header[] responseHeaders, JSONObject response) {
		try {
			int status = response.getInt("status");
			// Only status 200 clears pendingStats to empty, which drops the pipe prefix on sent
			// messages.
			if (status == 200) {
				this.task.activity.pendingStats = null;
				this.task.activity.pendingStats = "";
			}
		} catch (JSONException e) {
			// A missing or non-integer status is printed and otherwise ignored.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String urlString, int statusCode,
			Header[] responseHeaders, Throwable throwable,
			String responseString) {
		// A failed request is only logged, and pendingStats keeps its lines for the next run.
		Log.d("fanwenda", "onFailure:" + responseString);
	}
}
