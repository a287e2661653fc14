/*
 * When a user becomes a guard, shows a chat line and a guide entry with that user's nick. It also
 * stores two preference flags for the new guard message and makes the red dot inside the welcome
 * flower view visible.
 */
package com.netease.live.android.fragment;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.netease.live.android.R;
import com.netease.live.android.json.AbstractJsonDispatcher;
import com.netease.live.android.settings.PreferenceStore;
import com.netease.live.android.utils.LiveJsonParser;
import com.netease.live.android.utils.StringUtils;

import org.json.JSONObject;

class GuardBuyHandler extends AbstractJsonDispatcher {
    final LiveInFragment fragment;
    
    GuardBuyHandler(LiveInFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void handle(JSONObject response, int status, JSONObject body) {
        JSONObject user = LiveJsonParser.optJSONObject(body, "user");
        String nickName = StringUtils.unescapeHtml(LiveJsonParser.optString(user, "nick"));
        // An empty nick skips everything, including the preference flags and the red dot.
        if (!TextUtils.isEmpty(nickName)) {
            //显示聊天
            fragment.showChatSpecial(6, new SpannableString(nickName), 
                    new SpannableString(fragment.roomActivity.getResources().getString(R.string.user_became_guard)));
            //显示点击引导
            fragment.statusHelper.addGuide(7, new SpannableString(nickName),
                    new SpannableString(fragment.roomActivity.getResources().getString(R.string.user_became_guard)));
            
            //缓存红点
            PreferenceStore.getInstance().putBoolean("new_guard_buy_msg_sub_message", true);
            // Both flags are written on every named guard purchase, before the check below reads
            // the first one back.
            PreferenceStore.getInstance().putBoolean("new_guard_buy_msg_sub_message_contribute", true);
            //有消息时显示红点
            if (PreferenceStore.getInstance().getBoolean("new_guard_buy_msg_sub_message", false)) {
                // red_dot2 is looked up inside welcomeFlowerView, so that view must contain it;
                // the check just above reads the flag written earlier, with a default of false.
                View redDot = fragment.welcomeFlowerView.findViewById(R.id.red_dot2);
                redDot.setVisibility(View.VISIBLE);
            }
        }
    }
    
    @Override
    public boolean accepts(String method, int status) {
        return status == 200 && method.equals("boardcast");
    }
}
