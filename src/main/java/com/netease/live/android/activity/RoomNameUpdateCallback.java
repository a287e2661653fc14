/*
 * Handles the room-name update. Success moves on to startLiveCheck. Failure shows the server's
 * message, or the anchor-not-set-up error when that message is empty, and clears the updating
 * flag.
 */
package com.netease.live.android.activity;

import android.text.TextUtils;

import com.netease.live.android.R;
import com.netease.live.android.helper.ResultCallback;

class RoomNameUpdateCallback implements ResultCallback {

	final MainActivity activity;

	RoomNameUpdateCallback(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onResult(boolean success, String result, Throwable exception) {
		if (success) {
			// The updating flag stays set on success; only the failure branches clear it here.
			activity.startLiveCheck();
		} else if (!TextUtils.isEmpty(result)) {
			activity.showErrorMessage(result);
			activity.isUpdatingRoomName = false;
		} else {
			activity.showErrorRes(R.string.err_anchor_not_set_up);
			activity.isUpdatingRoomName = false;
		}
	}
}
