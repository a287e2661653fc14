/*
 * Reports a plain status reply through CheckResultCallback: success means status "1", msg passes
 * through, and codeNeeded is always false. Unlike CodeCheckResponseHandler, it never reads
 * code_needed. Transport failures pass the throwable on with a null message.
 */
package com.netease.live.android.helper;

import org.apache.http.Header;
import org.json.JSONObject;

import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.utils.LiveJsonParser;

final class StatusResponseHandler implements ResponseListener {
    final CheckResultCallback callback;

    StatusResponseHandler(CheckResultCallback callback) {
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
        boolean success = "1".equals(status);
        this.callback.onResult(success, msg, false, null);
    }
}
