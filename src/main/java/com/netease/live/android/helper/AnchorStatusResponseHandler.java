/*
 * Turns the anchor-status HTTP reply into shared AnchorSession state and then signals the caller
 * through ResultCallback. A transport failure reaches onFailure, which passes the throwable on
 * with success false. A parsed JSON reply reaches onSuccess, which writes six fields into the
 * singleton before it calls back. Code run from the callback therefore already sees the new
 * values.
 */
package com.netease.live.android.helper;

import org.apache.http.Header;
import org.json.JSONObject;

import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.settings.AnchorSession;
import com.netease.live.android.utils.LiveJsonParser;

/**
 * Copies the status reply into AnchorSession, then reports success. Missing status and result
 * default to -1 and canSubmit to 0. Keys go to differently named setters, e.g. "canSubmit" into
 * setCertFailType.
 */
final class AnchorStatusResponseHandler implements ResponseListener {
    final ResultCallback callback;

    AnchorStatusResponseHandler(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseString) {
        // No AnchorSession field is touched on failure, so values from an earlier reply stay in
        // place.
        this.callback.onResult(false, null, throwable);
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        int status = LiveJsonParser.optInteger(response, "status", -1);
        String msg = LiveJsonParser.optString(response, "msg");
        int result = LiveJsonParser.optInteger(response, "result", -1);
        String rejectReason = LiveJsonParser.optString(response, "rejectReason");
        int canSubmit = LiveJsonParser.optInteger(response, "canSubmit", 0);
        String applyTime = LiveJsonParser.optString(response, "applyTime");
        AnchorSession.getInstance().setPendingState(status);
        AnchorSession.getInstance().setCertName(msg);
        AnchorSession.getInstance().setCertStatus(result);
        AnchorSession.getInstance().setCertFailReason(rejectReason);
        AnchorSession.getInstance().setCertFailType(canSubmit);
        AnchorSession.getInstance().setApplyTime(applyTime);
        // Success is reported whatever status or result held, and the message is always null.
        // Readers of AnchorSession must interpret values such as -1 themselves.
        this.callback.onResult(true, null, null);
    }
}
