/*
 * Completes a request that changes a user's show type, using the oldest queued user id for each
 * reply. On success that audience entry gets show type 1 and the grid is refreshed, followed by a
 * toast.
 */
package com.netease.live.android.fragment;

import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.entity.Audience;
import com.netease.live.android.json.QueuedJsonDispatcher;

import org.json.JSONObject;

class ShowTypeCallback extends QueuedJsonDispatcher {
	final AudienceFragment audienceFragment;

	ShowTypeCallback(AudienceFragment audienceFragment){
		this.audienceFragment = audienceFragment;
	}
	@Override
	public void handle(JSONObject request, int code, JSONObject response) {
		// Taken before the code is checked, so failed replies also consume their id and the queue
		// stays aligned with outstanding requests.
		String userId = queue.pollFirst();
		if(code == 200){
			if (userId != null) {
				Audience audience = audienceFragment.findAudience(userId);
				// A user who has left the list is skipped, but the success toast still shows.
				if (audience != null) {
					audience.setShowType(1);
					audienceFragment.audienceAdapter.notifyDataSetChanged();
				}
			}
			Toast.makeText(audienceFragment.roomActivity, R.string.set_host_success,
					Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(audienceFragment.roomActivity, R.string.set_host_failed,
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public boolean accepts(String id, int code) {
		return id.equals("reply");
	}

}
