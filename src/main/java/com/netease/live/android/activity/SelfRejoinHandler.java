/*
 * Dispatcher for boardcast messages that detects the current user joining their own room again and
 * hands that case to LiveActivity.handleSelfRejoin.
 */
package com.netease.live.android.activity;

import android.text.TextUtils;

import com.netease.live.android.json.AbstractJsonDispatcher;
import com.netease.live.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class SelfRejoinHandler extends AbstractJsonDispatcher {

    final LiveActivity activity;

    SelfRejoinHandler(LiveActivity activity) {
        this.activity = activity;
    }

    public void handle(JSONObject content, int code, JSONObject body)
            throws JSONException {
        String userId = body.getJSONObject("user").getString("userId");
        // The event is ignored unless there is a current user whose id is non-empty and equals the
        // joining user's id, and selfRejoinHandled is still false.
        if (activity.getCurrentUser() == null
                || TextUtils.isEmpty(activity.getCurrentUser().getUserId())
                || !activity.getCurrentUser().getUserId().equals(userId)
                || activity.selfRejoinHandled) {
            return;
        }
        Logger.logWarning("robin", "本人再次进自己房间----->");
        activity.handleSelfRejoin();

    }
    public boolean accepts(String op, int id) {
        // Only the op is checked. The second argument plays no part.
        return op.equals("boardcast");
    }

}
