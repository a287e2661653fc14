/*
 * A timer task that sets snapshotAllowed on each run; LiveActivity.onPreviewFrame clears it again
 * when it takes a snapshot.
 */
package com.netease.live.android.activity;

import java.util.TimerTask;

class LiveSnapshotTimerTask extends TimerTask {
	final LiveActivity activity;

	LiveSnapshotTimerTask(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Re-allows a snapshot once the timer delay has passed.
		this.activity.snapshotAllowed = true;
	}
}
