/*
 * Handles the login response and always calls LoginInfo.cleanAccessToken first. A status of "1"
 * with a parsed anchor that has a user id stores the anchor in the session, along with the new
 * access token and the current time as its timestamp. Any other outcome reports failure to the
 * listener with the server status and errorMsg, the parse error, or the transport error.
 */
package com.netease.live.android.helper;

import com.netease.live.android.entity.LoginAnchor;
import com.netease.live.android.entity.LoginInfo;
import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.settings.AnchorSession;
import com.netease.live.android.utils.Logger;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginResponseHandler implements ResponseListener {

	final LoginCallback listener;

	LoginResponseHandler(LoginCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onFailure(String url, int statusCode,
			org.apache.http.Header[] headers, Throwable throwable, String phrase) {
		LoginInfo.cleanAccessToken();
		if (this.listener != null) {
			listener.onResult(false, null, null, throwable);
		}
	}

	@Override
	public void onSuccess(String url, int statusCode,
			org.apache.http.Header[] headers, JSONObject response) {
		// Runs before parsing, so it happens whatever the response holds.
		LoginInfo.cleanAccessToken();

		try {
			String status = response.getString("status");
			if ("1".equals(status)) {
				AnchorSession session = AnchorSession.getInstance();
				LoginAnchor account = session.parseAnchor(response);
				if (account.hasUserId()) {
					session.setAnchor(account);
					session.clearCache();
					String accessToken = response.getString("accessToken");
					// The timestamp is milliseconds since the epoch, stored as a decimal string.
					String timestamp = String.valueOf(new Date().getTime());
					LoginInfo.setAccessToken(accessToken);
					LoginInfo.setAccessTokenTimestamp(timestamp);
					if (this.listener != null) {
						listener.onResult(true, null, null, null);
					}
				} else if (this.listener != null) {
					listener.onResult(false, null, null, new RuntimeException(
							"用户信息解析失败"));
				}
			} else {
				String errorMsg = response.getString("errorMsg");
				if (this.listener != null) {
					listener.onResult(false, status, errorMsg, null);
				}
			}
		} catch (JSONException e) {
			Logger.logException(e);
			if (this.listener != null) {
				listener.onResult(false, null, null, e);
			}
		}
	}
}
