/*
 * Postable form of the stop-live confirm action. It dismisses the dialog, reports room status and
 * finishes the inner activity, as LiveStopDialogClickListener does.
 */
package com.netease.live.android.activity;

import com.netease.live.android.dialog.MessageDialog;

class LiveStopDialogRunnable implements Runnable {
	final LiveActivity activity;
	final MessageDialog dialog;

	LiveStopDialogRunnable(LiveActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// When the live activity is already finishing, the whole run is skipped, including the
		// dismiss.
		if (activity != null && !activity.isFinishing()) {
			this.dialog.dismiss();
			if (this.activity.liveSession != null
					&& this.activity.activity != null) {
				this.activity.liveSession.reportRoomStatus(true, "");
				this.activity.activity.finish();
			}
		}
	}
}
