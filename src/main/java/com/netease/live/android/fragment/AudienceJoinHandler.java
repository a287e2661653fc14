/*
 * Reacts to an audience member joining. It bumps the fragment's shared audienceCount by one and
 * refreshes the room id and count labels and the room's count. Then, unless the joiner is the
 * current user, it announces the entry. The kind of announcement depends on the room's guard user,
 * a per-room key in the joiner's roomItemFeatureMap, and wealthLevel. A "car" object only changes
 * the guide text.
 */
package com.netease.live.android.fragment;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.netease.live.android.R;
import com.netease.live.android.json.AbstractJsonDispatcher;
import com.netease.live.android.settings.LiveGuardManager;
import com.netease.live.android.utils.LiveJsonParser;
import com.netease.live.android.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AudienceJoinHandler extends AbstractJsonDispatcher {
    final LiveInFragment fragment;
    
    AudienceJoinHandler(LiveInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(JSONObject response, int status, JSONObject body) throws JSONException {
        JSONObject userJson = body.getJSONObject("user");
        String userId = userJson.getString("userId");
        int wealthLevel = userJson.getInt("wealthLevel");
        // The count is incremented locally rather than read from the message; AudienceCountHandler
        // and RoomInfoHandler set it from the server's roomNum instead.
        fragment.audienceCount++;
        fragment.roomIdText.setText(fragment.roomActivity.getResources().getString(R.string.room_id) + ":" + fragment.roomActivity.getRoomId());
        fragment.audienceCountText.setText(fragment.roomActivity.getResources().getString(R.string.audience_count) + ":" + fragment.audienceCount);
        fragment.welcomeFlowerView.setCount(fragment.audienceCount);
        if (fragment.roomActivity.getRoom() != null) {
            fragment.roomActivity.getRoom().setAudienceCount(fragment.audienceCount);
        }
        // An announcement needs a current user with a non-empty id that differs from the joiner's;
        // with no current user, nothing past the counter updates runs.
        if ((fragment.roomActivity.getCurrentUser() != null && !TextUtils.isEmpty(fragment.roomActivity.getCurrentUser().getUserId()) && !fragment.roomActivity.getCurrentUser().getUserId()
                .equals(userId))) {
            // respBody is set only on the path that goes on to announce the joiner.
            response.put("respBody", body);
            if(body.has("car")){
                JSONObject car = body.getJSONObject("car");
                String itemName = car.getString("itemName");
                String image = car.getString("image");
                String nick = StringUtils.unescapeHtml(userJson.getString("nick"));
                SpannableString spannableString = new SpannableString(nick);
                spannableString.setSpan(new ForegroundColorSpan(fragment.roomActivity.getResources().getColor(
                                R.color.item_msg_clickable_color)), 0, spannableString.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                String msg = fragment.roomActivity.getResources().getString(R.string.welcome_to_live) + itemName + fragment.roomActivity.getResources().getString(R.string.in_live);
                int score = car.getInt("score");

                int roomId = fragment.roomActivity.getRoomId();
                JSONObject roomItemFeatureMap = LiveJsonParser.optJSONObject(userJson, "roomItemFeatureMap");
                // The guard lookup is keyed by room id. The checks below run in order and the
                // first match wins: the guard user, then a roomItemFeatureMap key equal to the
                // room id as decimal text, then a wealthLevel of at least 3. All three give the
                // same chat line.
                String guardUserId = LiveGuardManager.getInstance().getGuardUserId(roomId);
                //判断用户是不是守护用户
                if (!TextUtils.isEmpty(guardUserId) && guardUserId.equals(userJson.getString("userId"))) {
                    fragment.showChatSpecial(3, new SpannableString(nick), new SpannableString(fragment.roomActivity.getResources().getString(R.string.user_in_live)));
                } else if (roomItemFeatureMap != null && roomItemFeatureMap.has(String.valueOf(roomId))) {
                    fragment.showChatSpecial(3, new SpannableString(nick), new SpannableString(fragment.roomActivity.getResources().getString(R.string.user_in_live)));
                } else if (wealthLevel >= 3) {
                    fragment.showChatSpecial(3, new SpannableString(nick), new SpannableString(fragment.roomActivity.getResources().getString(R.string.user_in_live)));


                    // Levels of 5 and above also get a guide entry, so level 4 shows only the chat
                    // line while level 5 shows both.
                    if (wealthLevel >= 5) {
                        fragment.statusHelper.addGuide(2, new SpannableString(nick), new SpannableString(msg));
                    }
                } else {
                    // Everyone else, including joiners with no roomItemFeatureMap and levels below
                    // 3, gets the welcome flower showing the just-incremented audienceCount; a
                    // count that reached 12 shows "12".
                    fragment.showWelcomeFlower(2,
                                    new SpannableString(nick),
                                    new SpannableString(String.valueOf(fragment.audienceCount)));
                }
            }else{
                // Without a car the same ladder runs; the only difference is that the guide text
                // is the in_live string alone.
                String nick = StringUtils.unescapeHtml(userJson.getString("nick"));
                SpannableString spannableString = new SpannableString(nick);
                spannableString.setSpan(new ForegroundColorSpan(fragment.roomActivity.getResources().getColor(
                                R.color.item_msg_clickable_color)), 0, spannableString.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                String msg = fragment.roomActivity.getResources().getString(R.string.in_live);

                int roomId = fragment.roomActivity.getRoomId();
                JSONObject roomItemFeatureMap = LiveJsonParser.optJSONObject(userJson, "roomItemFeatureMap");
                String guardUserId = LiveGuardManager.getInstance().getGuardUserId(roomId);
                //判断用户是不是守护用户
                if (!TextUtils.isEmpty(guardUserId) && guardUserId.equals(userJson.getString("userId"))) {
                    fragment.showChatSpecial(3, new SpannableString(nick), new SpannableString(fragment.roomActivity.getResources().getString(R.string.user_in_live)));
                } else if (roomItemFeatureMap != null && roomItemFeatureMap.has(String.valueOf(roomId))) {
                    fragment.showChatSpecial(3, new SpannableString(nick), new SpannableString(fragment.roomActivity.getResources().getString(R.string.user_in_live)));
                } else if (wealthLevel >= 3) {
                    fragment.showChatSpecial(3, new SpannableString(nick), new SpannableString(fragment.roomActivity.getResources().getString(R.string.user_in_live)));


                    if (wealthLevel >= 5) {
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
    
    @Override
    public boolean accepts(String method, int status) {
        return status == 200 && method.equals("boardcast");
    }
}
