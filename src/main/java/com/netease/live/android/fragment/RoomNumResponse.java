/*
 * On a broadcast message, sets the audience fragment's audience count from the body's roomNum and
 * refreshes the count texts.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.json.AbstractJsonDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

class RoomNumResponse extends AbstractJsonDispatcher {

	final AudienceFragment fragment;
	
	RoomNumResponse(AudienceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean accepts(String cmd, int code) {
		// Matches the broadcast command by its exact string, whatever the code.
		return cmd.equals("boardcast");
	}

	@Override
	public void handle(JSONObject response, int code, JSONObject body) throws JSONException {
		int roomNum = body.getInt("roomNum");
		fragment.audienceCount = roomNum;
		fragment.updateCountTexts();
	}

}
