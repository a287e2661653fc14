/*
 * Login outcome hook: a success flag, the server status and message, or a thrown error.
 */
package com.netease.live.android.helper;

public abstract class LoginCallback {
	public abstract void onResult(boolean success, String errorCode,
			String errorMessage, Throwable throwable);
}
