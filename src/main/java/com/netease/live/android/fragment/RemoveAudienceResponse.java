/*
 * Applies a remove-user reply to the audience fragment's lists. Each reply takes the oldest id
 * from the dispatcher's queue. On success that user is dropped from the audiences, or from the
 * managers if not found there. The adapter is refreshed when something was removed, and a toast
 * reports the outcome either way.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.R;
import android.widget.Toast;

import com.netease.live.android.json.QueuedJsonDispatcher;

import org.json.JSONObject;

class RemoveAudienceResponse extends QueuedJsonDispatcher {

	final AudienceFragment fragment;
	
	RemoveAudienceResponse(AudienceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean accepts(String cmd, int code) {
		return cmd.equals("reply");
	}

	@Override
	public void handle(JSONObject response, int code, JSONObject body) {
		// The id is polled before the code is checked, so a failed reply still uses up its queued
		// id; a null id skips the removal.
		String userId = queue.pollFirst();
		
		if (code == 200) {
			if (userId != null) {
				int index = -1;
				for (int i = 0; i < fragment.audiences.size(); i++){
					if (userId.equals(fragment.audiences.get(i).getUserId())) {
						index = i;
						break;
					}
				}
				if (index >= 0){
					fragment.audiences.remove(index);
				}
				
				// not an ordinary audience, look among the managers
				if (index == -1){
					for (int i = 0; i < fragment.managers.size(); i++){
						if (userId.equals(fragment.managers.get(i).getUserId())){
							index = i;
							break;
						}
					}
					if (index >= 0){
						fragment.managers.remove(index);
					}
				}
				
				// index is -1 only when the user was found in neither list.
				if (index >= 0) {
					fragment.audienceAdapter.notifyDataSetChanged();
				}
			}
			Toast.makeText(fragment.roomActivity, R.string.operation_success, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(fragment.roomActivity, R.string.operation_failure, Toast.LENGTH_SHORT).show();
		}
	}

}
