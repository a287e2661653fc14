/*
 * Turns the push-URL reply into a PushUrlCallback call. The numeric error field selects a string
 * resource id, and success means that id ended up 0. Transport failure, and a missing or
 * non-integer error field, both report network_error with no URL and no throwable.
 */
package com.netease.live.android.helper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.netease.live.android.R;
import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.utils.LiveJsonParser;
import com.netease.live.android.utils.Logger;

final class PushUrlResponseHandler implements ResponseListener {
    final PushUrlCallback callback;

    PushUrlResponseHandler(PushUrlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseString) {
        this.callback.onResult(false, R.string.network_error, null, null);
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        // Starting at network_error means a JSONException leaves that message in place.
        int messageId = R.string.network_error;
        String pushUrl = null;
        try {
            int error = response.getInt("error");
            if (error == 0) {
                pushUrl = LiveJsonParser.optString(response, "pushurl");
                messageId = 0;
            } else {
                // Worked cases: error -1 and -2 map to their own messages; 404 keeps network_error
                // and reports failure; 7 reports success with a null pushUrl.
                if (error == -1) {
                    messageId = R.string.live_create_not_owner;
                } else if (error == -2) {
                    messageId = R.string.live_create_sealed;
                } else if (error != 404) {
                    // any other code counts as success without a push url
                    messageId = 0;
                }
            }
        } catch (JSONException e) {
            Logger.logException(e);
        }

        // throwable is always null from this path.
        this.callback.onResult(messageId == 0, messageId, pushUrl, null);
    }
}
