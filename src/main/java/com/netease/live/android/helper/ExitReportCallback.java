/*
 * Receives the server reply to the cancel-live report and stores the outcome as the exit flag:
 * only a reply whose error field is 0 marks the last exit complete, while request failures,
 * nonzero errors and unreadable replies keep it incomplete.
 */
package com.netease.live.android.helper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.netease.live.android.http.ResponseListener;

class ExitReportCallback implements ResponseListener {

	final LiveExitHelper owner;
	ExitReportCallback(LiveExitHelper owner){
		this.owner = owner;
	}
	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String responseString) {
		LiveExitHelper.getInstance().saveExitState(false);
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers,
			JSONObject response) {
		try {
			// A missing or null error field leaves the stored flag unchanged.
			if (!response.isNull("error")) {
				if (response.getInt("error") == 0) {
					LiveExitHelper.getInstance().saveExitState(true);
				} else {
					LiveExitHelper.getInstance().saveExitState(false);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LiveExitHelper.getInstance().saveExitState(false);
		}
	}

}
