/*
 * Processes the "reply" to joining a room. On status 200 while the room activity is not busy, it
 * reads the room, user and anchor or owner data, and sets the room id label, divider and audience
 * count. It may then announce the reply's user. On 403 it logs out, stops streaming and finishes
 * the activity. The announcement uses the same guard, roomItemFeatureMap and wealth-level ladder
 * as AudienceJoinHandler, but only for users with a type other than -1 and a wealth level of at
 * least 1.
 */
package com.netease.live.android.fragment;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.netease.live.android.R;
import com.netease.live.android.entity.Room;
import com.netease.live.android.entity.User;
import com.netease.live.android.json.AbstractJsonDispatcher;
import com.netease.live.android.settings.LiveGuardManager;
import com.netease.live.android.utils.LiveJsonParser;
import com.netease.live.android.utils.LocationUtils;
import com.netease.live.android.utils.Logger;
import com.netease.live.android.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RoomInfoHandler extends AbstractJsonDispatcher {
    final LiveInFragment fragment;
    
    RoomInfoHandler(LiveInFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs only on a 403 reply. It logs out and stops streaming first, and finishes the room
     * activity last.
     */
    private void forceLogout() {
        fragment.roomActivity.logout();
        fragment.fragmentsHelper.stopLiveStreaming(true, "");
        fragment.roomActivity.finish();
    }
    
    /**
     * A missing "room", "user" or "roomNum" key, or a missing "anchor" or "owner" key for the
     * branch taken, raises JSONException to the caller of handle.
     */
    private void showRoomInfo(JSONObject body) throws JSONException {
        Logger.logDebug("jdoe", "dashboard---->2");
        JSONObject roomJson = body.getJSONObject("room");
        JSONObject userJson = body.getJSONObject("user");

        // The room id label is filled from the parsed reply, not from the activity's stored room
        // id.
        Room room = LiveJsonParser.parseRoom(roomJson);
        fragment.roomIdText.setText(fragment.roomActivity.getResources().getString(R.string.room_id) + ":" + room.getRoomId());

        // The source object depends on the room: a liveId other than -1 reads "anchor", and -1
        // reads "owner". That object is passed with the user JSON to parseUser.
        JSONObject anchorJson = null;
        if (room.getLiveId() != -1) {
            anchorJson = body.getJSONObject("anchor");
        } else {
            anchorJson = body.getJSONObject("owner");
        }
        
        fragment.dividerView.setVisibility(View.VISIBLE);
        User audUser = LiveJsonParser.parseUser(userJson, anchorJson);
        // The count comes from roomNum rather than an increment, so this reply sets the base that
        // later join and leave messages adjust.
        fragment.audienceCount = body.getInt("roomNum");
        if (fragment.roomActivity.getRoom() != null) {
            fragment.roomActivity.getRoom().setAudienceCount(fragment.audienceCount);
        }
        fragment.audienceCountText.setText(fragment.roomActivity.getResources().getString(R.string.audience_count) + ":" + fragment.audienceCount);
        fragment.welcomeFlowerView.setCount(fragment.audienceCount);
        String locationDesc = LocationUtils.getUserLocation(fragment.roomActivity);
        if (locationDesc == null || locationDesc.equals("")) {
            locationDesc = fragment.roomActivity.getString(R.string.no_location_message);

        }

        // 用户进场发通知
        if (audUser.getType() != 0xFFFFFFFF) {
            // This branch runs when the type is not 0xFFFFFFFF, which as an int literal is -1.
            int level = audUser.getWealthLevel();
            String nick;
            String msg;
            // Level 0 gets no announcement at all, unlike AudienceJoinHandler where it falls
            // through to the welcome flower; levels 1 and 2 reach the welcome flower here.
            if (level >= 1) {
                if(body.has("car")){
                    JSONObject car = body.getJSONObject("car");
                    String itemName = car.getString("itemName");
                    String image = car.getString("image");
                    nick = StringUtils.unescapeHtml(userJson.getString("nick"));
                    SpannableString spannableString = new SpannableString(nick);
                    spannableString.setSpan(new ForegroundColorSpan(fragment.roomActivity.getResources().getColor(
                                    R.color.item_msg_clickable_color)), 0, spannableString.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // With a car, the guide text joins welcome_to_live, the car's itemName and
                    // in_live.
                    msg = fragment.roomActivity.getResources().getString(R.string.welcome_to_live) + itemName + fragment.roomActivity.getResources().getString(R.string.in_live);
                    int score =car.getInt("score");

                    // The room id from the reply keys both the guard lookup and the
                    // roomItemFeatureMap check. The checks run in order and the first match wins:
                    // guard user, then feature-map key, then level of at least 3.
                    int roomId = room.getRoomId();
                    JSONObject roomItemFeatureMap = LiveJsonParser.optJSONObject(userJson, "roomItemFeatureMap");
                    String guardUserId = LiveGuardManager.getInstance().getGuardUserId(roomId);
                    //判断用户是不是守护用户
                    if (!TextUtils.isEmpty(guardUserId) && guardUserId.equals(userJson.getString("userId"))) {
                        fragment.showChatSpecial(3, new SpannableString(nick), new SpannableString(fragment.roomActivity.getResources().getString(R.string.user_in_live)));
                    } else if (roomItemFeatureMap != null && roomItemFeatureMap.has(String.valueOf(roomId))) {
                        fragment.showChatSpecial(3, new SpannableString(nick), new SpannableString(fragment.roomActivity.getResources().getString(R.string.user_in_live)));
                    } else if (level >= 3) {
                        fragment.showChatSpecial(3, new SpannableString(nick), new SpannableString(fragment.roomActivity.getResources().getString(R.string.user_in_live)));


                        // Levels of 5 and up also add a guide entry, so level 4 shows only the
                        // chat line.
                        if (level >= 5) {
                            fragment.statusHelper.addGuide(2, new SpannableString(nick), new SpannableString(msg));
                        }
                    } else {
                        // Remaining users get the welcome flower with the count just set from
                        // roomNum. For example, a level-2 user who is not the guard and has no map
                        // entry lands here.
                        fragment.showWelcomeFlower(2,
                                        new SpannableString(nick),
                                        new SpannableString(String.valueOf(fragment.audienceCount)));
                    }
                }else{
                    // Without a car the checks are identical and the guide text is just the
                    // in_live string.
                    nick = StringUtils.unescapeHtml(userJson.getString("nick"));
                    SpannableString spannableString = new SpannableString(nick);
                    spannableString.setSpan(new ForegroundColorSpan(fragment.roomActivity.getResources().getColor(
                                    R.color.item_msg_clickable_color)), 0, spannableString.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msg = fragment.roomActivity.getResources().getString(R.string.in_live);

                    int roomId = room.getRoomId();
                    JSONObject roomItemFeatureMap = LiveJsonParser.optJSONObject(userJson, "roomItemFeatureMap");
                    String guardUserId = LiveGuardManager.getInstance().getGuardUserId(roomId);
                    //判断用户是不是守护用户
                    if (!TextUtils.isEmpty(guardUserId) && guardUserId.equals(userJson.getString("userId"))) {
                        fragment.showChatSpecial(3, new SpannableString(nick), new SpannableString(fragment.roomActivity.getResources().getString(R.string.user_in_live)));
                    } else if (roomItemFeatureMap != null && roomItemFeatureMap.has(String.valueOf(roomId))) {
                        fragment.showChatSpecial(3, new SpannableString(nick), new SpannableString(fragment.roomActivity.getResources().getString(R.string.user_in_live)));
                    } else if (level >= 3) {
                        fragment.showChatSpecial(3, new SpannableString(nick), new SpannableString(fragment.roomActivity.getResources().getString(R.string.user_in_live)));


                        if (level >= 5) {
                            fragment.statusHelper.addGuide(2, new SpannableString(nick), new SpannableString(msg));
                        }
                    } else {
                        fragment.showWelcomeFlower(2,
                                        new SpannableString(nick),
                                        new SpannableString(String.valueOf(fragment.audienceCount)));
                    }
                }
            }
        }
    }
    
    @Override
    public void handle(JSONObject response, int status, JSONObject body) throws JSONException {
        // A 200 reply is ignored while isBusy() is true, and any status other than 200 or 403 is
        // ignored.
        if (status == 200 && !fragment.roomActivity.isBusy()) {
            showRoomInfo(body);
        } else if (status == 403) {
            forceLogout();
        }
    }
    
    @Override
    public boolean accepts(String method, int status) {
        // Every status is accepted for "reply", so handle can act on 403 as well as 200.
        return method.equals("reply");
    }
}
