/*
 * Treats any accepted "boardcast" message it receives as the live ending, calling
 * onLiveStateChanged(false) without reading the body; AnchorUpdateHandler sets the state back to
 * true.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.json.AbstractJsonDispatcher;

import org.json.JSONObject;

class LiveStateHandler extends AbstractJsonDispatcher {
    final LiveInFragment fragment;
    
    LiveStateHandler(LiveInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(JSONObject response, int status, JSONObject body) {
        fragment.roomActivity.onLiveStateChanged(false);
    }
    
    @Override
    public boolean accepts(String method, int status) {
        return status == 200 && method.equals("boardcast");
    }
}
