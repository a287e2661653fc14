/*
 * Handles MainActivity's startup check. A required nickname change shows the rename dialog and
 * returns to the ready state, success goes on to the preview check, and failure is handed to
 * onRequestFailed.
 */
package com.netease.live.android.activity;

import com.netease.live.android.helper.CheckResultCallback;
import com.netease.live.android.helper.RoomHelper;
import com.netease.live.android.settings.AnchorSession;

class StartupCallback implements CheckResultCallback {
	final MainActivity activity;

	StartupCallback(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onResult(boolean success, String message, boolean needChangeNickName,
			Throwable exception) {
		if (needChangeNickName) {
			RoomHelper.showRenameDialog(activity);
			activity.showReadyState();
		} else if (success) {
			// An anchor type of 0 is replaced by 1 before the preview check starts.
			if (AnchorSession.getInstance().getAnchorType() == 0) {
				AnchorSession.getInstance().setAnchorType(1);
			}
			activity.startPreviewCheck(true);
		} else {
			activity.onRequestFailed(success, message, needChangeNickName, exception);
		}
	}
}
