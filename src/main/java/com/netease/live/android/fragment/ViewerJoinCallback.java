/*
 * Adds one to the audience count for each accepted "boardcast" message and redraws the count
 * texts; the payload is not read.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.json.AbstractJsonDispatcher;

import org.json.JSONObject;

class ViewerJoinCallback extends AbstractJsonDispatcher{

	final AudienceFragment audienceFragment;

	ViewerJoinCallback(AudienceFragment audienceFragment){
		this.audienceFragment = audienceFragment;
	}
	@Override
	public void handle(JSONObject request, int code, JSONObject response) {

		audienceFragment.audienceCount++;
		audienceFragment.updateCountTexts();
	}

	@Override
	public boolean accepts(String id, int code) {
		return id.equals("boardcast");
	}
}
