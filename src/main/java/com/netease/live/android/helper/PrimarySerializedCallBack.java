/*
 * Parses each response body into a JSONObject and passes both the raw text and the parsed object
 * to onJsonResponseSuccess. Parse failures are logged and routed to onFailure with the body.
 */
package com.netease.live.android.helper;

import com.netease.live.android.utils.Logger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A SerializedCallBack whose body must be a JSON object; a body that is not goes to onFailure.
 */
public abstract class PrimarySerializedCallBack extends SerializedCallBack {

	public abstract void onJsonResponseSuccess(String body, int statusCode, Header[] headers, JSONObject response);

	@Override
	public void onStringResponse(String body, int statusCode, Header[] headers) {
		JSONObject response;
		try {
			// Example: a body of "[]" is valid JSON but not an object, so it throws here and goes
			// to onFailure.
			response = new JSONObject(body);
		} catch (JSONException e) {
			Logger.logException(e);
			onFailure(body);
			return;
		}
		onJsonResponseSuccess(body, statusCode, headers, response);
	}
}
