/*
 * On a 200 reply, updates the audience fragment's free-gift total, then refreshes the count texts.
 * It takes the anchor's total when an anchor is known and otherwise adds the reply's num.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.json.AbstractJsonDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

class FreeGiftTotalResponse extends AbstractJsonDispatcher {

	final AudienceFragment fragment;
	
	FreeGiftTotalResponse(AudienceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean accepts(String cmd, int code) {
		return code == 200;
	}

	@Override
	public void handle(JSONObject response, int code, JSONObject body)
			throws JSONException {
		if (fragment.roomActivity.getAnchor() != null){
			fragment.freeGiftTotal = fragment.roomActivity.getAnchor().getFreeGiftTotal();
		}else {
			// The total accumulates, so each accepted reply adds to it; a missing num field throws
			// JSONException.
			int num = body.getInt("num");
			fragment.freeGiftTotal += num;
		}
		fragment.updateCountTexts();
	}

	
}
