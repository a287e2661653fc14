/*
 * Applies a show-type reset reply. The next queued user id is looked up through findAudience. On
 * code 200 that user's show type is set to 0 and the adapter refreshed, and a success or failure
 * toast follows.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.R;
import android.widget.Toast;

import com.netease.live.android.entity.Audience;
import com.netease.live.android.json.QueuedJsonDispatcher;

import org.json.JSONObject;

class ShowTypeResetResponse extends QueuedJsonDispatcher {

	final AudienceFragment fragment;
	
	ShowTypeResetResponse(AudienceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean accepts(String cmd, int code) {
		return cmd.equals("reply");
	}

	@Override
	public void handle(JSONObject response, int code, JSONObject body) {
		// The id is taken before the code check, so every reply uses up one queued id, whether it
		// succeeded or not.
		String userId = queue.pollFirst();
		
		if (code == 200) {
			if (userId != null) {
				Audience audience = fragment.findAudience(userId);
				if (audience != null){
					audience.setShowType(0);
					fragment.audienceAdapter.notifyDataSetChanged();
				}
			}
			Toast.makeText(fragment.roomActivity, R.string.operation_success, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(fragment.roomActivity, R.string.operation_failure, Toast.LENGTH_SHORT).show();
		}
	}

}
