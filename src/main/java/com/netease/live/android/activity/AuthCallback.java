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
		activity.isRequesting = false;
		if (success) {
			if (reloadOnSuccess) {
				activity.searchAnchor();
			} else {
				activity.updateAnchorUi(true);
				activity.updateSettingsVisibility();
			}
		} else {
			activity.updateAnchorUi(false);
		}
	}
}
