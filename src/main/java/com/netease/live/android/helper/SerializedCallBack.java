/*
 * Adapts two listener interfaces to one pair of hooks. StatusListener messages and successful
 * ResponseListener results both become onStringResponse calls, while status codes and request
 * failures become onFailure.
 */
package com.netease.live.android.helper;

import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.utils.StatusListener;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * One callback for both request kinds: a multipart upload (StatusListener) and an API request
 * (ResponseListener). Every answer arrives as its body text; every failure goes to onFailure.
 */
public abstract class SerializedCallBack implements StatusListener, ResponseListener {

	public abstract void onStringResponse(String body, int statusCode, Header[] headers);

	/**
	 * body is null when no error body was received. Does nothing unless overridden.
	 */
	protected void onFailure(String body) {
	}

	@Override
	public void onMessage(String msg) {
		// Upload messages carry no status or headers, so 200 and null headers are passed on;
		// subclasses must accept null headers.
		onStringResponse(msg, 200, null);
	}

	@Override
	public void onCode(int code) {
		// The code itself is dropped; onFailure sees only a null body.
		onFailure(null);
	}

	@Override
	public void onSuccess(String requestTag, int statusCode, Header[] headers, JSONObject result) {
		// The parsed result is turned back into text, so PrimarySerializedCallBack parses it a
		// second time.
		onStringResponse(result.toString(), statusCode, headers);
	}

	@Override
	public void onFailure(String requestTag, int statusCode, Header[] headers, Throwable throwable, String responseBody) {
		onFailure(responseBody);
	}
}
