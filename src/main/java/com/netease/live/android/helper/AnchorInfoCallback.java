/*
 * Copies the fields of an anchor-info JSON response into the shared AnchorSession singleton and
 * then reports success to a ResultCallback. A transport failure skips the session update and
 * passes only the throwable on.
 */
package com.netease.live.android.helper;

import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.settings.AnchorSession;
import com.netease.live.android.utils.LiveJsonParser;

import org.apache.http.Header;
import org.json.JSONObject;

final class AnchorInfoCallback implements ResponseListener {
    final ResultCallback callback;

    AnchorInfoCallback(ResultCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onSuccess(String method, int statusCode, Header[] headers,
            JSONObject response) {
        // Absent fields fall back to defaults: status -1, isAnchor Integer.MIN_VALUE
        // (RoomHelper.showAnchorDialog builds no dialog for that type), isWhite 0, anchorLevel -1
        // (checkAnchorLevelChange treats -1 as no level).
        int liveStatus = LiveJsonParser.optInteger(response, "status", -1);
        String cryptKey = LiveJsonParser.optString(response, "msg");
        int anchorType = LiveJsonParser.optInteger(response, "isAnchor",
                Integer.MIN_VALUE);
        int whiteListType = LiveJsonParser.optInteger(response,
                "isWhite", 0);
        int anchorLevel = LiveJsonParser.optInteger(response,
                "anchorLevel", -1);
        String linkPath = LiveJsonParser.optString(response,
                "link");
        // levels above 5 are capped at 5
        anchorLevel = anchorLevel > 5 ? 5
                : anchorLevel;
        // The session is written before the callback runs, so a listener that reads AnchorSession
        // sees the new values.
        AnchorSession.getInstance().setLiveStatus(liveStatus);
        AnchorSession.getInstance().setCryptKey(cryptKey);
        AnchorSession.getInstance().setAnchorType(anchorType);
        AnchorSession.getInstance().setLoginFlag(whiteListType);
        AnchorSession.getInstance().setSelectedIndex(anchorLevel);
        AnchorSession.getInstance().setLinkUrl(linkPath);
        // Success is reported whatever the field values were, with no message and no throwable.
        callback.onResult(true, null, null);
    }

    @Override
    public void onFailure(String method, int statusCode, Header[] headers,
            Throwable throwable, String errorResponse) {
        // The status code and error body are not passed on; the listener gets only the throwable.
        callback.onResult(false, null, throwable);
    }
}
