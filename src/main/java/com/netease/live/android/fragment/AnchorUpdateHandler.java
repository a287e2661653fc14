/*
 * Handles a "boardcast" message carrying an anchor. It parses the body's "anchor" object into a
 * LiveAnchor, hands it to the room activity, and then marks the live state as on, which is the
 * opposite of what LiveStateHandler reports.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.entity.LiveAnchor;
import com.netease.live.android.json.AbstractJsonDispatcher;
import com.netease.live.android.utils.LiveJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

class AnchorUpdateHandler extends AbstractJsonDispatcher {
    final LiveInFragment fragment;
    
    AnchorUpdateHandler(LiveInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(JSONObject response, int status, JSONObject body) throws JSONException {
        JSONObject anchorObj = body.getJSONObject("anchor");
        LiveAnchor anchor = LiveJsonParser.parseLiveAnchor(anchorObj);
        fragment.roomActivity.onAnchorLoaded(anchor);
        fragment.roomActivity.onLiveStateChanged(true);
    }
    
    @Override
    public boolean accepts(String method, int status) {
        // Only status 200 together with the exact method string "boardcast" is accepted.
        return status == 200 && method.equals("boardcast");
    }
}
