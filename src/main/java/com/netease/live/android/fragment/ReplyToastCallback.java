/*
 * Answers "reply" messages with a success or failure toast based only on the status code. It reads
 * nothing from its queue or from the payload.
 */
package com.netease.live.android.fragment;

import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.json.QueuedJsonDispatcher;

import org.json.JSONObject;

class ReplyToastCallback extends QueuedJsonDispatcher{
	final AudienceFragment audienceFragment;

	ReplyToastCallback(AudienceFragment audienceFragment){
		this.audienceFragment = audienceFragment;
	}
	@Override
	public void handle(JSONObject request, int code, JSONObject response) {
		// Only 200 counts as success; every other code gives the failure toast.
		if(code == 200){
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
