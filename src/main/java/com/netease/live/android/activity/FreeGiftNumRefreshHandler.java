/*
 * Dispatcher that raises the free gift total of LiveActivity's anchor by the num field of any
 * reply with HTTP 200.
 */
package com.netease.live.android.activity;

import com.netease.live.android.entity.LiveAnchor;
import com.netease.live.android.json.AbstractJsonDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

class FreeGiftNumRefreshHandler  extends AbstractJsonDispatcher {

    final LiveActivity activity;

    FreeGiftNumRefreshHandler(LiveActivity activity) {
        this.activity = activity;
    }

    public void handle(JSONObject content, int code, JSONObject body)
            throws JSONException {
        LiveAnchor anchor = activity.getAnchor();
        if (anchor != null) {
            // The total grows by num, so a total of 10 and a num of 2 become 12. A null anchor
            // skips the update.
            anchor.setFreeGiftTotal(anchor.getFreeGiftTotal() + body.getInt("num"));

        }

    }

    public boolean accepts(String op, int httpCode) {
        // The op is not checked.
        return httpCode == 200;
    }
}
