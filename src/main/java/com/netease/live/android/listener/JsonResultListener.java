/*
 * Callback that receives a parsed JSON result and may throw JSONException while reading it.
 */
package com.netease.live.android.listener;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonResultListener {
	void onJsonResult(JSONObject result) throws JSONException;
}
