/*
 * Maps a check reply onto CheckResultCallback and keeps the case where the server asks for a code
 * apart from ordinary pass or fail. Transport failures report false, codeNeeded false and the
 * throwable.
 */
package com.netease.live.android.helper;

import org.apache.http.Header;
import org.json.JSONObject;

import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.utils.LiveJsonParser;

final class CodeCheckResponseHandler implements ResponseListener {
    final CheckResultCallback callback;

    CodeCheckResponseHandler(CheckResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseString) {
        this.callback.onResult(false, null, false, throwable);
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        String status = LiveJsonParser.optString(response, "status");
        String msg = LiveJsonParser.optString(response, "msg");
        boolean codeNeeded = "1".equals(LiveJsonParser.optString(response, "code_needed"));
        // Only code_needed "1" together with status "0" yields codeNeeded true, and msg is dropped
        // then. Status "1" with code_needed "1" falls through to a plain success.
        if ((codeNeeded) && ("0".equals(status))) {
            this.callback.onResult(false, null, true, null);
        } else {
            // Any status other than "1", including a missing one, counts as failure.
            boolean success = "1".equals(status);
            this.callback.onResult(success, msg, false, null);
        }
    }
}
