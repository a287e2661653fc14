/*
 * Once the live fragment has an activity, checks the network and stops the network monitor's
 * polling if that check fails.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.helper.NetworkMonitor;

class DelayedHelperTask implements Runnable {

	final LiveInFragment fragment;
	
	DelayedHelperTask(LiveInFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
	    if (fragment.roomActivity != null && !fragment.ensureNetworkReady()){
	    	NetworkMonitor.getInstance().stopPolling();
	    }
	}

}
