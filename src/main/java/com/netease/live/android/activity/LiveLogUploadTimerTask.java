/*
 * A timer task that, on each run, passes the activity's current pendingStats to
 * liveSession.startLive, together with a new LiveLogUploadResponseHandler for the reply.
 */
package com.netease.live.android.activity;

import java.util.TimerTask;

class LiveLogUploadTimerTask extends TimerTask {
	final LiveActivity activity;

	LiveLogUploadTimerTask(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Sends the current pendingStats; the handler clears it on status 200.
		this.activity.liveSession.startLive(this.activity.pendingStats,
				new LiveLogUploadResponseHandler(this));
	}
}
