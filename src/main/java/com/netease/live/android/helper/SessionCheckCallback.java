/*
 * Turns a session-validation response into CheckCallback results, then clears
 * LoginManager.inProgress after notifying so another checkLogin can start. A "success" value of
 * "1" means logged on, and any other value means rejected. A malformed body reports the parse
 * error, and a transport failure sets the rejection flag only when HttpErrors.isForbidden returns
 * true.
 */
package com.netease.live.android.helper;

import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.utils.HttpErrors;
import com.netease.live.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class SessionCheckCallback implements ResponseListener {

	final CheckCallback listener;

	SessionCheckCallback(CheckCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onFailure(String url, int statusCode,
			org.apache.http.Header[] headers, Throwable throwable,
			String responseString) {
		if (listener != null) {
			listener.onResult(false, HttpErrors.isForbidden(throwable),
					throwable);
		}
		LoginManager.inProgress = false;
	}

	@Override
	public void onSuccess(String url, int statusCode,
			org.apache.http.Header[] headers, JSONObject response) {
		try {
			String status = response.getString("success");
			if ("1".equals(status)) {
				if (listener != null) {
					listener.onResult(true, false, null);
				}
			} else if (listener != null) {
				listener.onResult(false, true, null);
			}
		} catch (JSONException e) {
			Logger.logException(e);
			if (listener != null) {
				listener.onResult(false, false, e);
			}
		}
		LoginManager.inProgress = false;
	}

}
