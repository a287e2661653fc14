/*
 * Timer callback for the heartbeat; each tick posts a LiveHeartbeatPostRunnable to the activity's
 * uiHandler.
 */
package com.netease.live.android.activity;

import java.util.TimerTask;

class LiveHeartbeatTimerTask extends TimerTask {
	final LiveActivity activity;

	LiveHeartbeatTimerTask(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// run executes on the Timer thread, so the request is handed to the handler's thread
		// instead of being sent from here.
		this.activity.uiHandler.post(new LiveHeartbeatPostRunnable(this));
	}
}
