/*
 * Handles the server reply to saving a nickname in MineEditNameActivity. Code 0 finishes with the
 * new nick, code 1 warns of sensitive words, and any other code shows the server's msg text.
 */
package com.netease.live.android.activity;

import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.utils.Logger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class NameSaveCallback implements ResponseListener {
	final MineEditNameActivity activity;

	NameSaveCallback(MineEditNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String method, int errorCode, Header[] headers, Throwable throwable, String responseString) {
		Toast.makeText(activity.getApplicationContext(), R.string.err_invalid_result, Toast.LENGTH_LONG).show();

		// The action button is enabled again on both paths, failure included, so the save can be
		// tried again.
		activity.titleBar.setActionEnabled(true);
	}

	@Override
	public void onSuccess(String method, int errorCode, Header[] header, JSONObject json) {
		try {
			int result = json.getInt("code");
			// msg is read before the code is checked, so a reply without it counts as invalid and
			// does not finish, even with code 0.
			String resultString = json.getString("msg");
			if (result == 0) {
				activity.finishWithNick();

			} else if (result == 1) {
				Toast.makeText(activity.getApplicationContext(), R.string.error_have_sensitive_word,
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity.getApplicationContext(), resultString, Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			Toast.makeText(activity.getApplicationContext(), R.string.err_invalid_result, Toast.LENGTH_LONG).show();
			Logger.logException(e);
		}
		activity.titleBar.setActionEnabled(true);
	}
}
