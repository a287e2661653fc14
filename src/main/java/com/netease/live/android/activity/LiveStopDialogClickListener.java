/*
 * Confirm listener for the stop-live dialog. It dismisses the dialog, reports room status through
 * the live session and finishes the activity held in activity.activity.
 */
package com.netease.live.android.activity;

import android.view.View;

import com.netease.live.android.dialog.MessageDialog;

class LiveStopDialogClickListener implements View.OnClickListener {
	final LiveActivity activity;
	final MessageDialog dialog;

	LiveStopDialogClickListener(LiveActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		// If either liveSession or the inner activity is null, the dialog still closes but no
		// status is reported and nothing finishes.
		if (this.activity.liveSession != null
				&& this.activity.activity != null) {
			this.activity.liveSession
					.reportRoomStatus(true, "");
			this.activity.activity.finish();
		}
	}
}
