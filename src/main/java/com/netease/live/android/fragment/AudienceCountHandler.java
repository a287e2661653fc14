/*
 * Replaces the shared audienceCount with the server's absolute "roomNum" value. It then refreshes
 * the count label, the welcome flower view and, when a room is loaded, the room's own count.
 * Because it does not adjust the previous value, it overwrites whatever the join and leave
 * handlers accumulated.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.R;
import com.netease.live.android.json.AbstractJsonDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

class AudienceCountHandler extends AbstractJsonDispatcher {
    final LiveInFragment fragment;
    
    AudienceCountHandler(LiveInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(JSONObject response, int status, JSONObject body) throws JSONException {
        final int audCount = body.getInt("roomNum");
        fragment.audienceCount = audCount;
        fragment.audienceCountText.setText(fragment.roomActivity.getResources().getString(R.string.audience_count) + ":" + fragment.audienceCount);
        fragment.welcomeFlowerView.setCount(fragment.audienceCount);
        if (fragment.roomActivity.getRoom() != null) {
            fragment.roomActivity.getRoom().setAudienceCount(fragment.audienceCount);
        }
    }
    
    @Override
    public boolean accepts(String method, int status) {
        return status == 200 && method.equals("boardcast");
    }
}
