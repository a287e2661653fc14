/*
 * Timer callback that calls the splash activity's openMain; run executes on the Timer's background
 * thread, not the UI thread.
 */
package com.netease.live.android.activity;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
	final SplashActivity activity;

	SplashTimerTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.openMain();
	}
}
