package com.netease.live.android.activity;

import java.util.TimerTask;

class LiveFlagResetTimerTask extends TimerTask {
	final LiveActivity activity;

	LiveFlagResetTimerTask(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Re-allows a snapshot once the timer delay has passed.
		this.activity.snapshotAllowed = true;
	}
}
