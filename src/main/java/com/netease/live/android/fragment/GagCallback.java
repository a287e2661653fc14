/*
 * Completes a gag or ungag request by pairing each reply with the oldest queued entry. That entry
 * updates the audience row and the fragment's blocked-user set, and a success or failure toast
 * follows.
 */
package com.netease.live.android.fragment;

import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.entity.Audience;
import com.netease.live.android.json.QueuedJsonDispatcher;

import org.json.JSONObject;

class GagCallback extends QueuedJsonDispatcher {
	final AudienceFragment audienceFragment;

	GagCallback(AudienceFragment audienceFragment){
		this.audienceFragment = audienceFragment;
	}
	@Override
	public void handle(JSONObject request, int code, JSONObject response) {
		// Polled before the status check so a failed reply still consumes its entry, keeping later
		// replies paired with their own requests.
		String entry = queue.pollFirst();
		if(code == 200){
			if (entry != null) {
				// queued entry is "<gag flag> <user id>"
				String[] parts = entry.split(" ");
				// Flag "1" means gag and any other value means ungag. For example, "1 42" marks
				// user 42 gagged and adds "42" to blockedUserIds, while "0 42" removes it.
				boolean isGagAction = String.valueOf(1)
						.equals(parts[0]);
				Audience audience = audienceFragment.findAudience(parts[1]);
				if (audience != null) {
					audience.setGagged(isGagAction);
					audienceFragment.audienceAdapter.notifyDataSetChanged();
				}

				// The blocked set is updated even when the user is no longer in the audience list.
				if (isGagAction) {
					audienceFragment.blockedUserIds.add(parts[1]);
				} else {
					audienceFragment.blockedUserIds.remove(parts[1]);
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
