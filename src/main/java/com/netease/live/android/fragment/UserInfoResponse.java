/*
 * Turns a user-info reply into an action dialog for that user. It reads the user's type and id,
 * and whether roomItemFeatureMap has an entry for this room. A gagged user is recorded in the
 * fragment's blocked set, and a listed audience is marked gagged. The dialog is then configured
 * and shown with the fragment's message handlers.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.dialog.UserActionDialog;
import com.netease.live.android.entity.Audience;
import com.netease.live.android.json.AbstractJsonDispatcher;
import com.netease.live.android.utils.LiveJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoResponse extends AbstractJsonDispatcher {

	final AudienceFragment fragment;
	
	UserInfoResponse(AudienceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean accepts(String cmd, int code) {
		return code == 200;
	}

	@Override
	public void handle(JSONObject response, int code, JSONObject body) throws JSONException {
		// A missing user, type, userId or roomItemFeatureMap field throws JSONException before any
		// dialog is built; gagged and followed default to false.
		JSONObject user = body.getJSONObject("user");
		final int type = user.getInt("type");
		final String userId = user.getString("userId");
		JSONObject roomItemFeatureMap = user.getJSONObject("roomItemFeatureMap");
		// Restricted means the map has a key equal to this room's id as a string, for example key
		// "123" for room 123.
		final boolean restricted = roomItemFeatureMap.has(String.valueOf(fragment.roomActivity.getRoomId()));
		UserActionDialog dialog = new UserActionDialog(fragment.roomActivity);
		dialog.setUserId(userId);
		
		boolean gagged = LiveJsonParser.optBoolean(user, "gagged", false);
		
		if (gagged) {
			fragment.blockedUserIds.add(userId);
			Audience audience = fragment.findAudience(userId);
			if (audience != null) {
				// The adapter is refreshed only when the audience's gagged flag actually changes.
				if (audience.isGagged() != gagged) {
					audience.setGagged(true);
					fragment.audienceAdapter.notifyDataSetChanged();
				}				
			}
		}

		dialog.setGagged(gagged);
		dialog.setFollowing(LiveJsonParser.optBoolean(user, "followed", false));
		dialog.setRole(type);
		dialog.setRestricted(restricted);
		dialog.setHandlers(fragment.messageHandlers);
		dialog.show();
	}

}
