/*
 * On a "boardcast" leave message, subtracts one from the shared audienceCount for each entry in
 * the body's "list". It then refreshes the room id and count labels, the welcome flower view and
 * the loaded room's count.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.R;
import com.netease.live.android.json.AbstractJsonDispatcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AudienceLeaveHandler extends AbstractJsonDispatcher {
    final LiveInFragment fragment;
    
    AudienceLeaveHandler(LiveInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(JSONObject response, int status, JSONObject body) throws JSONException {
        // With no "list" key nothing changes, not even the labels.
        if(body.has("list")){
            JSONArray usersLevelChanged = body.getJSONArray("list");
            // For example, a count of 10 and a three-entry list leave 7; the result is not clamped
            // at zero.
            fragment.audienceCount = fragment.audienceCount - 1* usersLevelChanged.length();
            fragment.roomIdText.setText(fragment.roomActivity.getResources().getString(R.string.room_id) + ":" + fragment.roomActivity.getRoomId());
            fragment.audienceCountText.setText(fragment.roomActivity.getResources().getString(R.string.audience_count) + ":" + fragment.audienceCount);
            fragment.welcomeFlowerView.setCount(fragment.audienceCount);
            if (fragment.roomActivity.getRoom() != null) {
                fragment.roomActivity.getRoom().setAudienceCount(fragment.audienceCount);
            }
        }
    }
    
    @Override
    public boolean accepts(String method, int status) {
        return status == 200 && method.equals("boardcast");
    }
}
