/*
 * Sends one publisher heartbeat for the live activity's roomId, which it reaches through the timer
 * task, and hands the reply to LiveHeartbeatResponseHandler.
 */
package com.netease.live.android.activity;

import com.netease.live.android.helper.ServerApi;

class LiveHeartbeatPostRunnable implements Runnable {
	final LiveHeartbeatTimerTask task;

	LiveHeartbeatPostRunnable(LiveHeartbeatTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		ServerApi.publisherHeartbeat(this.task.activity.roomId,
				new LiveHeartbeatResponseHandler(this));
	}
}
