/*
 * Dispatcher that, for any reply with HTTP 200, adds the reply's num field to the free gift total
 * of LiveActivity's anchor.
 */
package com.netease.live.android.activity;

import com.netease.live.android.entity.LiveAnchor;
import com.netease.live.android.json.AbstractJsonDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

class FreeGiftNumHandler extends AbstractJsonDispatcher {

    final LiveActivity activity;

    FreeGiftNumHandler(LiveActivity activity) {
        this.activity = activity;
    }

    public void handle(JSONObject content, int code, JSONObject body)
            throws JSONException {
        LiveAnchor anchor = activity.getAnchor();
        if (anchor != null) {
            // Adds to the running total instead of replacing it: a total of 5 and a num of 3 give
            // 8. A missing num throws JSONException.
            anchor.setFreeGiftTotal(anchor.getFreeGiftTotal() + body.getInt("num"));
        }
    }

    public boolean accepts(String op, int httpCode) {
        return httpCode == 200;
    }
}
