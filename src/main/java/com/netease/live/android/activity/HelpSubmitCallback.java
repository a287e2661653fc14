/*
 * Reports the result of sending a help request from MineHelpActivity as a toast, and closes the
 * activity only when the server confirms it.
 */
package com.netease.live.android.activity;

import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.utils.Logger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class HelpSubmitCallback implements ResponseListener {
	final MineHelpActivity activity;

	HelpSubmitCallback(MineHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String api, int errorCode, Header[] headers, Throwable throwable, String responseString) {
		Toast.makeText(activity, R.string.submit_failed, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String api, int errorCode, Header[] headers, JSONObject json) {
		try {
			// respCode 10000 is shown as a failure and 200 as success. Any other code shows
			// nothing and leaves the screen open.
			int respCode = json.getInt("respCode");
			if (respCode == 10000) {
				Toast.makeText(activity, R.string.submit_failed, Toast.LENGTH_SHORT).show();
			} else if (respCode == 200) {
				Toast.makeText(activity, R.string.submit_succeed, Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		} catch (JSONException e) {
			Logger.logException(e);
			Toast.makeText(activity, R.string.submit_failed, Toast.LENGTH_SHORT).show();
		}

	}
}
