/*
 * Dispatcher that copies followedCount from a boardcast reply with HTTP 200 into LiveActivity's
 * current anchor.
 */
package com.netease.live.android.activity;

import com.netease.live.android.entity.LiveAnchor;
import com.netease.live.android.json.AbstractJsonDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

class FollowCountHandler  extends AbstractJsonDispatcher {

    final LiveActivity activity;

    FollowCountHandler(LiveActivity activity) {
        this.activity = activity;
    }

    public void handle(JSONObject content, int code, JSONObject body)
            throws JSONException {
        LiveAnchor anchor = activity.getAnchor();
        if (anchor != null) {
            // followedCount is read as a string and parsed, so a non-numeric value throws
            // NumberFormatException rather than JSONException. A null anchor skips the update.
            anchor.setFollowedCount(Integer.parseInt(body
                    .getString("followedCount")));
        }

    }

    public boolean accepts(String op, int httpCode) {
        return httpCode == 200 && op.equals("boardcast");
    }
}
