/*
 * Starts login and session-check requests through ServerApi. inProgress is cleared by
 * SessionCheckCallback once a response arrives, and until then repeated checkLogin calls are
 * dropped; login has no such guard.
 */
package com.netease.live.android.helper;

public class LoginManager {

	static boolean inProgress;

	public static synchronized void login(LoginCallback callback) {
		ServerApi.fetchAccessToken(new LoginResponseHandler(callback));
	}

	public static synchronized void checkLogin(CheckCallback callback) {
		if (!inProgress) {
			inProgress = true;
			ServerApi.validateToken(new SessionCheckCallback(callback));
		}
	}

	public static boolean isAvatarUrl(String url) {
		return url != null
				&& (url.contains("avatar160.png")
						|| url.contains("home-avatar.png") || url
							.contains("avatar150.png"));
	}
}
