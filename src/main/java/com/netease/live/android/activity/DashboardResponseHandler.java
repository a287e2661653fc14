/*
 * Handles the reply with id 200 by filling LiveActivity fields from the parent JSON. It records
 * the guard prince for the room and parses the room and audience count. It then picks the anchor
 * from "anchor" or "owner" and parses the user against that anchor JSON. Finally it marks
 * dashboardReady and asks the server for the full gift list.
 */
package com.netease.live.android.activity;

import com.netease.live.android.json.AbstractJsonDispatcher;
import com.netease.live.android.settings.LiveGuardManager;
import com.netease.live.android.utils.LiveJsonParser;
import com.netease.live.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class DashboardResponseHandler extends AbstractJsonDispatcher
{
    final LiveActivity liveActivity;

    DashboardResponseHandler(LiveActivity liveActivity)
    {
        this.liveActivity = liveActivity;
    }

    @Override
    public boolean accepts(String model, int id)
    {
        return model.equals("reply") && id == 200;
    }

    @Override
    public void handle(JSONObject json, int second, JSONObject parent) throws JSONException
    {
        Logger.logDebug("lisi", "dashboard---->1" );
    	JSONObject roomJson = parent.getJSONObject("room");
        JSONObject userJson = parent.getJSONObject("user");
        LiveGuardManager.getInstance().setGuardPrince(liveActivity.roomId, LiveJsonParser.optString(parent, "guardPrince"));
        
        liveActivity.room = LiveJsonParser.parseRoom(roomJson);
        liveActivity.room.setAudienceCount(parent.getInt("roomNum"));
        
        JSONObject anchorJson;
        // A liveId other than -1 takes the anchor object and sets isLiveAnchor; -1 falls back to
        // the owner object and clears it.
        if (liveActivity.room.getLiveId() != -1)
        {
            anchorJson = parent.getJSONObject("anchor");
            liveActivity.anchor = LiveJsonParser.parseLiveAnchor(anchorJson);
            liveActivity.isLiveAnchor = true;
        }
        else
        {
            anchorJson = parent.getJSONObject("owner");
            liveActivity.anchor = LiveJsonParser.parseLiveAnchor(anchorJson);
            liveActivity.isLiveAnchor = false;
        }
        liveActivity.user = LiveJsonParser.parseUser(userJson, anchorJson);
        // Set only after room, anchor and user are all assigned. A missing key makes getJSONObject
        // or getInt throw JSONException before this line, so dashboardReady is left unchanged.
        liveActivity.dashboardReady = true;
        
        liveActivity.sendMessage("{\"action\":\"giftListAll\"}");
    }
}
