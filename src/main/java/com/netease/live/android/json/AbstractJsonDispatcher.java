/*
 * Base dispatcher that passes each response through accepts and hands accepted ones to handle
 * without the type; accepts returns true by default, so every response is handled.
 */
package com.netease.live.android.json;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractJsonDispatcher implements JsonDispatcher {

	@Override
	public void dispatch(JSONObject response, String respType, int respStatus,
			JSONObject data) throws JSONException {
		if (accepts(respType, respStatus)) {
			handle(response, respStatus, data);
		}
	}
	
	public boolean accepts(String respType, int respStatus) {
		return true;
	}
	
	public abstract void handle(JSONObject response, int respStatus,
			JSONObject data) throws JSONException;
}
