package com.netease.LSMediaCapture;

import java.util.Timer;
import java.util.TimerTask;

class lsTrafficStats$MYTask extends TimerTask {
	final lsTrafficStats stats;
	private Timer timer;

	public lsTrafficStats$MYTask(lsTrafficStats stats) {
		this.stats = stats;
	}

	public lsTrafficStats$MYTask(lsTrafficStats stats, Timer timer) {
		this.stats = stats;
		this.timer = timer;
	}

	@Override
	public void run() {
		if (lsTrafficStats.mTrafficStatsEnable) {
			lsTrafficStats.CalcNetworkPara();
		} else {
			// Cancelling ends the timer for good. Resuming sampling needs another run() on the
			// stats thread.
			timer.cancel();
		}
	}
}
