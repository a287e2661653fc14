/*
 * Receives the result of an anchor login request for LoginActivity. On failure it logs the error,
 * shows the default toast and clears isLoggingIn so a new attempt can start. On success it hands
 * everything to onLoginResponse.
 */
package com.netease.live.android.activity;

import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.utils.Logger;
import com.netease.live.android.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

class AnchorLoginCallback implements ResponseListener {
	final LoginActivity activity;
	/**
	 * URL given at construction, passed to onLoginResponse alongside the httpUrl the response
	 * reports.
	 */
	final String url;

	AnchorLoginCallback(LoginActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String response) {
		Logger.logException(LoginActivity.class, "archorLogin", error);
		ToastUtils.showDefaultToast(activity);
		activity.isLoggingIn = false;
	}

	@Override
	public void onSuccess(String httpUrl, int statusCode, Header[] headers, JSONObject response) {
		activity.onLoginResponse(httpUrl, statusCode, headers, response, url);
	}
}
