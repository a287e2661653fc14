/*
 * Handles the end of a login for MainActivity. The prompt flag is always cleared first; failure
 * marks the anchor info as not logged in, and success takes one of two branches.
 */
package com.netease.live.android.activity;

import com.netease.live.android.helper.LoginCallback;

class AuthCallback extends LoginCallback {
	final boolean reloadOnSuccess;
	final MainActivity activity;

	AuthCallback(MainActivity mainActivity, boolean reload) {
		this.activity = mainActivity;
		this.reloadOnSuccess = reload;
	}

	@Override
	public void onResult(boolean success, String result, String msg, Throwable e) {
		activity.needRequestingPrompt = false;
		if (success) {
			// reloadOnSuccess is fixed when the callback is built, so one instance always takes
			// the same success branch.
			if (reloadOnSuccess) {
				activity.commitRoomName();
			} else {
				activity.updateAnchorInfo(true);
				activity.updateSettingsVisibility();
			}
		} else {
			activity.updateAnchorInfo(false);
		}
	}
}
