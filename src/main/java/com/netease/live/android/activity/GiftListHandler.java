/*
 * Dispatcher that parses the giftList array of any reply with HTTP 200 using LiveJsonParser and
 * hands the resulting list to LiveActivity.updateGiftList.
 */
package com.netease.live.android.activity;

import com.netease.live.android.entity.Gift;
import com.netease.live.android.json.AbstractJsonDispatcher;
import com.netease.live.android.utils.LiveJsonParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class GiftListHandler  extends AbstractJsonDispatcher {

    final LiveActivity activity;

    GiftListHandler(LiveActivity activity) {
        this.activity = activity;
    }

    public void handle(JSONObject content, int code, JSONObject body)
            throws JSONException {
        // A missing giftList array throws JSONException before the activity is touched.
        List<Gift> giftList = LiveJsonParser.parseGiftList(body.getJSONArray("giftList"));
        activity.updateGiftList(giftList);
    }

    public boolean accepts(String op, int httpCode) {
        return httpCode == 200;
    }
}
