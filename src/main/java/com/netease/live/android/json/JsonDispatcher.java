package com.netease.live.android.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes one server response, given by type and status, with its room and data.
 */
public interface JsonDispatcher {
	void dispatch(JSONObject room, String respType, int respStatus,
			JSONObject data) throws JSONException;
}
