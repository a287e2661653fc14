/*
 * Answers reply messages with a toast only: success for code 200 and failure otherwise. It changes
 * no fragment state.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.R;
import android.widget.Toast;

import com.netease.live.android.json.QueuedJsonDispatcher;

import org.json.JSONObject;

class SimpleToastResponse extends QueuedJsonDispatcher {

	final AudienceFragment fragment;
	
	SimpleToastResponse(AudienceFragment fragment) {
		this.fragment = fragment;
	}

	
	@Override
	public boolean accepts(String cmd, int code) {
		return cmd.equals("reply");
	}


	@Override
	public void handle(JSONObject response, int code, JSONObject body) {
		// Any code other than 200 counts as failure, including other 2xx codes.
		if (code == 200) {
			Toast.makeText(fragment.roomActivity, R.string.operation_success, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(fragment.roomActivity, R.string.operation_failure, Toast.LENGTH_SHORT).show();
		}
	}

		
	
}
