/*
 * Turns handler messages into JSON responses: only messages with what equal to 1 and a non-null
 * obj are parsed from obj's string form, and only objects with a respType key reach the listener.
 */
package com.netease.live.android.json;

import android.os.Handler;
import android.os.Message;

import com.netease.live.android.utils.Logger;
import com.netease.mobidroid.DATracker;

import org.json.JSONObject;

public class JsonMessageHandler extends Handler {
	private JsonResponseListener listener;

	public JsonMessageHandler(JsonResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg != null && msg.what == 1
					&& msg.obj != null) {
				String response = msg.obj.toString();
				JSONObject json = new JSONObject(response);

				if (json.has("respType")) {
					listener.onResponse(json);
				}
			}
		} catch (Exception e) {
			// Any failure, including bad JSON or a listener JSONException, is logged and tracked
			// rather than rethrown.
			Logger.logException("", e);
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}
}
