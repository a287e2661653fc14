/*
 * Receives the heartbeat reply and only logs it. A reply whose error field is 0 logs a start
 * message, while parse problems and HTTP failures log a failure message. No state changes either
 * way.
 */
package com.netease.live.android.activity;

import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.utils.Logger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LiveHeartbeatResponseHandler implements ResponseListener {
	final LiveHeartbeatPostRunnable task;

	LiveHeartbeatResponseHandler(LiveHeartbeatPostRunnable task) {
		this.task = task;
	}

	@Override
	public void onSuccess(String urlString, int statusCode,
			Header[] responseHeaders, JSONObject response) {
		try {
			// isNull is true for a missing key or JSON null, so those cases log nothing. For
			// example, {"error":0} logs, {"error":1} logs nothing, and a non-numeric error makes
			// getInt throw into the catch.
			if (!response.isNull("error") && response.getInt("error") == 0) {
				Logger.logDebug("fanwenda", LiveActivity.class.getName()
						+ "-beginLiveHeartBeat-onSuccess:开始心跳" + "statusCode:"
						+ statusCode + ",response:" + response.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.logDebug("fanwenda", LiveActivity.class.getName()
					+ "-beginLiveHeartBeat-onSuccess:开始心跳失败" + "statusCode:"
					+ statusCode + ",response:" + response.toString());
		}
	}

	@Override
	public void onFailure(String urlString, int statusCode,
			Header[] responseHeaders, Throwable throwable,
			String responseString) {
		// A transport or HTTP failure only logs the status code and the raw response text.
		Logger.logDebug("fanwenda", LiveActivity.class.getName()
				+ "-beginLiveHeartBeat-onFailure:开始心跳失败" + "statusCode:"
				+ statusCode + ",response:" + responseString);
	}

}
