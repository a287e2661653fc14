/*
 * A timer task that, on each run, sets the statistics interval, reads liveSession's current
 * statistics line and appends it to the activity's pendingStats, which the log upload later sends
 * and clears.
 */
package com.netease.live.android.activity;

import java.util.TimerTask;

class LiveStatsTimerTask extends TimerTask {
	final LiveActivity activity;

	LiveStatsTimerTask(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.liveSession.setStaticsInterval(2);
		String message = this.activity.liveSession.getStaticsInfo();
		// The statistics line is added to the log; after earlier lines it follows a pipe.
		if (this.activity.pendingStats != null
				&& !this.activity.pendingStats.equals("")) {
			this.activity.pendingStats += "|" + message;
		} else {
			this.activity.pendingStats += message;
		}
	}
}
