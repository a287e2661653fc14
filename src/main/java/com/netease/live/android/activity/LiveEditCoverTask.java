/*
 * Runnable that makes the given LiveEditCoverActivity refresh its cover each time it runs.
 */
package com.netease.live.android.activity;

class LiveEditCoverTask implements Runnable {
	final LiveEditCoverActivity activity;

	LiveEditCoverTask(LiveEditCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshCover();
	}
}
