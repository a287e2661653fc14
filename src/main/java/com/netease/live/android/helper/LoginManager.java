package com.netease.live.android.helper;

import com.netease.live.android.http.ResponseListener;

public class LoginManager {

	static boolean inProgress;

	/**
	 * Not guarded by inProgress, so each call sends a new token request.
	 */
	public static synchronized void login(LoginCallback callback) {
		ResponseListener responseListener = new LoginResponseHandler(callback);
		ServerApi.fetchAccessToken(responseListener);
	}

	/**
	 * While a check is in flight, further calls are dropped and their callback never gets a
	 * result. SessionCheckCallback clears the flag on both success and failure.
	 */
	public static synchronized void checkLogin(CheckCallback callback) {
		if (!inProgress) {
			inProgress = true;
			ResponseListener listener = new SessionCheckCallback(callback);
			ServerApi.validateToken(listener);
		}
	}

	/**
	 * A null URL gives false. Only substring matches are checked, so query strings or paths around
	 * these names still match.
	 */
	public static boolean isAvatarUrl(String url) {
		return url != null
				&& (url.contains("avatar160.png")
						|| url.contains("home-avatar.png") || url
							.contains("avatar150.png"));
	}
}
