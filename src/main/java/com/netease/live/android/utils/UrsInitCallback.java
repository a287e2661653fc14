package com.netease.live.android.utils;

import android.text.TextUtils;

import com.netease.live.android.http.ResponseListener;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the credential request's response: on status "1" with a non-empty id and key it sets the
 * UrsCredentials fields and persists them, while failures and parse errors are only logged.
 */
final class UrsInitCallback implements ResponseListener {
	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String response) {
		Logger.logException(UrsCredentials.class, "getIdAndKeyFromServerAndSave", throwable);
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
		try {
			// getString throws JSONException when a field is missing, which the catch logs; a
			// status other than "1" changes nothing.
			String status = response.getString("status");
			if ("1".equals(status)) {
				String id = response.getString("id");
				String key = response.getString("key");

				if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(key)) {
					UrsCredentials.ursId = id;
					UrsCredentials.ursKey = key;
					UrsCredentials.saveCredentials(id, key);
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
