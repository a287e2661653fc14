/*
 * Clears MainActivity's isRequestingLogin flag each time it is run.
 */
package com.netease.live.android.activity;

class ResetFlagTask implements Runnable {
	final MainActivity activity;

	ResetFlagTask(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void run() {
		activity.isRequestingLogin = false;
	}
}
