/*
 * Handles the access-token reply during login. A status of "1" carries a token and userId, which
 * are saved before MainActivity starts. Any other status shows the failure toast and opens
 * LoginActivity. HTTP failures and parse errors are only logged.
 */
package com.netease.live.android.activity;

import android.content.Intent;
import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.utils.Logger;

import org.apache.http.Header;
import org.json.JSONObject;

class LoginAccessTokenCallback implements ResponseListener {
	final AbstractLoginActivity activity;

	LoginAccessTokenCallback(final AbstractLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String urlString, int statusCode,
			Header[] responseHeaders, Throwable throwable,
			String responseString) {
		// An HTTP failure only logs; no toast appears and no activity is started.
		Logger.logError(AbstractLoginActivity.class, "requestAccessTokenByUrs",
				"onFailure" + responseString, throwable);
	}

	@Override
	public void onSuccess(String urlString, int statusCode,
			Header[] responseHeaders, JSONObject response) {
		Logger.logInfo(AbstractLoginActivity.class, "requestAccessTokenByUrs",
				"onSuccess : " + response);
		try {
			// status is compared as a string, and "1".equals tolerates a null value. A missing
			// status key throws JSONException, which the catch below handles.
			if ("1".equals(response.getString("status"))) {
				String token = response.getString("token");
				String userId = response.getString("userId");
				Toast.makeText(
						this.activity,
						this.activity.getResources().getString(
								R.string.login_success), Toast.LENGTH_LONG)
						.show();
				// The token is stored before startActivity, so it is already saved when
				// MainActivity is launched.
				this.activity.saveToken(token, userId);
				Intent intent = new Intent(this.activity, MainActivity.class);
				this.activity.startActivity(intent);
			} else {
				Toast.makeText(
						this.activity,
						this.activity.getResources().getString(
								R.string.login_fail), Toast.LENGTH_LONG)
						.show();
				this.activity.startActivity(new Intent(this.activity,
						LoginActivity.class));
			}
		} catch (Exception e) {
			// Any exception lands here with only a log and no toast or navigation, for example a
			// missing token or userId key, which is read before the success toast.
			Logger.logException(AbstractLoginActivity.class,
					"requestAccessTokenByUrs", e);
		}
	}
}
