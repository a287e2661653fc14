/*
 * Callback receiving each parsed response that carries a respType key.
 */
package com.netease.live.android.json;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonResponseListener {
	void onResponse(JSONObject json) throws JSONException;
}
