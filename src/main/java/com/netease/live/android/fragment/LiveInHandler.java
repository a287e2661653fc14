/*
 * Turns message codes posted to the live fragment's handler into UI actions on that fragment.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.R;
import android.os.Handler;
import android.os.Message;

import com.netease.live.android.helper.NetworkMonitor;

class LiveInHandler extends Handler {

	final LiveInFragment fragment;
	
	LiveInHandler(LiveInFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
		    // Code 103 dismisses the monitor's loading and reports a failed room status with the
		    // unknown-error text. Code 104 calls hidePanels(true), codes 105 and 106 both toggle
		    // the traffic panel, and other codes are ignored.
		    case 103:
		    	NetworkMonitor.getInstance().dismissLoading();
		    	String errorMsg = fragment.roomActivity.getResources().getString(R.string.error_unknown);
		    	fragment.fragmentsHelper.reportRoomStatus(false, errorMsg);
		    	break;
		    case 104:
		    	fragment.hidePanels(true);
		    	break;
		    case 105:
		    	fragment.toggleTrafficPanel();
		    	break;
		    case 106:
		    	fragment.toggleTrafficPanel();
		    	break;
	    }
	}

}
