/*
 * Ends the live session when a boardcast message arrives, unless the activity has already set its
 * own close flag.
 */
package com.netease.live.android.activity;

import org.json.JSONObject;

import com.netease.live.android.json.AbstractJsonDispatcher;
import com.netease.live.android.utils.Logger;

class LiveCloseMessageHandler extends AbstractJsonDispatcher {
	final LiveActivity activity;

	LiveCloseMessageHandler(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handle(JSONObject parameters, int status, JSONObject data) {
		// If closeRequested is already true, the message is ignored and finishLive is not called
		// from here.
		if (!this.activity.closeRequested) {
			Logger.logWarning("ansen", "beforeCloseMsg---->");
			this.activity.finishLive();
		}
	}

	@Override
	public boolean accepts(String type, int status) {
		// Matches boardcast at any status, unlike the 200-only check in
		// LiveBoardcastMessageHandler.
		return type.equals("boardcast");
	}
}
