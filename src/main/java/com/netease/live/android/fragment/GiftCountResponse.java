/*
 * Handles a 200 reply the same way as the free-gift reply: it sets the fragment's free-gift total
 * from the anchor if one is known, or adds the body's num, then redraws the count texts.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.json.AbstractJsonDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

class GiftCountResponse extends AbstractJsonDispatcher {

	final AudienceFragment fragment;
	
	GiftCountResponse(AudienceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean accepts(String cmd, int code) {
		return code == 200;
	}

	@Override
	public void handle(JSONObject response, int code, JSONObject body) throws JSONException {
		// A known anchor replaces the total outright instead of adding to it.
		if (fragment.roomActivity.getAnchor() != null){
			fragment.freeGiftTotal = fragment.roomActivity.getAnchor().getFreeGiftTotal();
		}else {
			int num = body.getInt("num");
			fragment.freeGiftTotal += num;
		}
		fragment.updateCountTexts();
	}

}
