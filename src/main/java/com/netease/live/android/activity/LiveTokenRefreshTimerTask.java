package com.netease.live.android.activity;

import java.util.TimerTask;

class LiveTokenRefreshTimerTask extends TimerTask {
	final LiveActivity activity;

	LiveTokenRefreshTimerTask(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Sends the current pendingStats; the handler clears it on status 200.
		this.activity.liveSession.startLive(this.activity.pendingStats,
				new LiveTokenRefreshResponseHandler(this));
	}
}
