package com.netease.live.android.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes one server response, given by type and status, with the whole response and its data.
 */
public interface JsonDispatcher {
	void dispatch(JSONObject response, String respType, int respStatus,
			JSONObject data) throws JSONException;
}
