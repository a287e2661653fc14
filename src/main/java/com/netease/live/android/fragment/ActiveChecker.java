/*
 * Lets a poller ask the live fragment whether its network is ready, and returns that check's
 * result on each poll.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.helper.PollCallback;

class ActiveChecker implements PollCallback {

	final LiveInFragment fragment;
	
	ActiveChecker(LiveInFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean poll() {
		return fragment.ensureNetworkReady();
	}

}
