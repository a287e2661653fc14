/*
 * Handles the reply to the current-rank request for the audience fragment. A 200 reply replaces
 * the fragment's contribution list and the adapter's data. Any other code shows the server's error
 * text as a toast. JSON problems propagate as JSONException to the caller of handle.
 */
package com.netease.live.android.fragment;

import android.widget.Toast;

import com.netease.live.android.json.AbstractJsonDispatcher;
import com.netease.live.android.utils.LiveJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

class CurrentRankReplyCallback extends AbstractJsonDispatcher{

	/**
	 * Held strongly, so the callback keeps the fragment reachable until the reply arrives.
	 */
	final AudienceFragment audienceFragment;

	CurrentRankReplyCallback(AudienceFragment audienceFragment){
		this.audienceFragment = audienceFragment;
	}
	@Override
	public void handle(JSONObject request, int code, JSONObject response)
			throws JSONException {
		if (code == 200) {// 服务器正确返回数据
			// On 200 the parsed list replaces the fragment's rank list and the adapter. A missing
			// "currentRank" throws JSONException.
			audienceFragment.contributeRanks = LiveJsonParser
					.parseContributeRankList(response
							.getJSONArray("currentRank"));
			audienceFragment.contributeAdapter.setRanks(audienceFragment.contributeRanks);
		} else {
			// Shows the server's "error" text. getString throws if that key is absent.
			Toast.makeText(audienceFragment.roomActivity, response.getString("error"),
					Toast.LENGTH_SHORT).show();
		}
	}
}
