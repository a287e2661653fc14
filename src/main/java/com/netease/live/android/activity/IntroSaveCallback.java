/*
 * Handles the server's check of an edited intro. A true status lets MineEditIntroActivity save the
 * intro, and a false status only warns that the text has sensitive words and keeps the editor
 * open.
 */
package com.netease.live.android.activity;

import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.utils.Logger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class IntroSaveCallback implements ResponseListener {
	final MineEditIntroActivity activity;

	IntroSaveCallback(MineEditIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String method, int errorCode, Header[] headers, Throwable throwable, String responseString) {
		// A failed request shows only the raw error code.
		Toast.makeText(activity.getApplicationContext(), "errorCode " + errorCode, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String method, int errorCode, Header[] header, JSONObject json) {
		try {
			if (json.getBoolean("status")) {
				activity.saveIntro();

			} else {
				Toast.makeText(activity.getApplicationContext(), R.string.have_sensitive_word, Toast.LENGTH_SHORT)
						.show();
			}

		} catch (JSONException e) {
			Toast.makeText(activity.getApplicationContext(), R.string.err_invalid_result, Toast.LENGTH_LONG).show();
			Logger.logException(e);
		}
	}
}
