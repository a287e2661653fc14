/*
 * Lowers the audience count by the number of users in a "boardcast" message's "list" array, then
 * redraws the count texts.
 */
package com.netease.live.android.fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.netease.live.android.json.AbstractJsonDispatcher;

class ViewerLeaveCallback extends AbstractJsonDispatcher {

	final AudienceFragment audienceFragment;

	ViewerLeaveCallback(AudienceFragment audienceFragment){
		this.audienceFragment = audienceFragment;
	}

	@Override
	public void handle(JSONObject request, int code, JSONObject response)
			throws JSONException {
		// Without a "list" key the count stays as it is, but the texts are still redrawn. For
		// example, a list of three entries lowers 120 to 117.
		if (response.has("list")) {
			JSONArray leaveUsers = response.getJSONArray("list");
			audienceFragment.audienceCount -= leaveUsers.length();
		}
		audienceFragment.updateCountTexts();
	}

	@Override
	public boolean accepts(String id, int code) {
		return id.equals("boardcast");
	}

}
