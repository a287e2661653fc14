/*
 * Handles the login verification result. On success, an anchor whose type is 2 has its session and
 * stored login info cleared and is shown the certification dialog, while any other type goes on to
 * the activity's login success. On failure the session and login info are cleared and a network
 * error toast is shown.
 */
package com.netease.live.android.activity;

import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.entity.LoginInfo;
import com.netease.live.android.helper.ResultCallback;
import com.netease.live.android.helper.RoomHelper;
import com.netease.live.android.settings.AnchorSession;

class LoginVerifyCallback implements ResultCallback {
	final LoginActivity activity;

	LoginVerifyCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success, String response, Throwable error) {
		if (success) {
			if (AnchorSession.getInstance().getAnchorType() == 2) {
				AnchorSession.reset();
				// Clear the login info.
				LoginInfo.destroyToken();
				LoginInfo.clear(activity);
				RoomHelper.showCertificationDialog(activity);
			} else {
				activity.onLoginSuccess();
			}
		} else {
			AnchorSession.reset();
			LoginInfo.destroyToken();
			LoginInfo.clear(activity);
			Toast.makeText(activity, activity.getResources().getString(R.string.login_error_network), Toast.LENGTH_SHORT)
					.show();
		}
		activity.isLoggingIn = false;
	}
}
