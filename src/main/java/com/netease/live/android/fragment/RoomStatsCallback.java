/*
 * Sets the audience count from the payload's "roomNum", then redraws the count texts. When the
 * room activity holds an anchor, it also copies the anchor's free gift total and followed count
 * first.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.json.AbstractJsonDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

class RoomStatsCallback extends AbstractJsonDispatcher {
	final AudienceFragment audienceFragment;

	RoomStatsCallback(AudienceFragment audienceFragment){
		this.audienceFragment = audienceFragment;
	}
	@Override
	public void handle(JSONObject request, int code, JSONObject response)
			throws JSONException {
		// Read regardless of the status code. A missing "roomNum" throws JSONException before any
		// field changes.
		audienceFragment.audienceCount = response.getInt("roomNum");
		if (audienceFragment.roomActivity.getAnchor() != null) {
			audienceFragment.freeGiftTotal = audienceFragment.roomActivity.getAnchor()
					.getFreeGiftTotal();
			audienceFragment.followedCount = audienceFragment.roomActivity.getAnchor()
					.getFollowedCount();
		}
		audienceFragment.updateCountTexts();
	}

	@Override
	public boolean accepts(String id, int code) {
		// Only viewers handle these replies; in the anchor's own room this returns false.
		return id.equals("reply") && !audienceFragment.roomActivity.isAnchor();
	}

}
