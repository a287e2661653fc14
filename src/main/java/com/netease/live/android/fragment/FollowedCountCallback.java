/*
 * Keeps the audience panel's followed count current on "boardcast" messages, then redraws the
 * count texts. It prefers the anchor object held by the room activity over the message payload.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.json.AbstractJsonDispatcher;
import com.netease.live.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class FollowedCountCallback extends AbstractJsonDispatcher {

	final AudienceFragment audienceFragment;

	FollowedCountCallback(AudienceFragment audienceFragment){
		this.audienceFragment = audienceFragment;
	}
	@Override
	public void handle(JSONObject request, int code, JSONObject response)
			throws JSONException {
		// An anchor known to the room activity takes precedence. The payload's "followedCount" is
		// read only when there is no anchor.
		if (audienceFragment.roomActivity.getAnchor() != null) {
			audienceFragment.followedCount = audienceFragment.roomActivity.getAnchor()
					.getFollowedCount();
		} else {
			try {
				audienceFragment.followedCount = Integer.parseInt(response
						.getString("followedCount"));
			} catch (NumberFormatException e) {
				Logger.logException(e);
			}
		}
		audienceFragment.updateCountTexts();
	}

	@Override
	public boolean accepts(String id, int code) {
		return id.equals("boardcast");
	}

}
