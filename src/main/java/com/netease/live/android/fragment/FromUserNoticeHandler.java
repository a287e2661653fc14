/*
 * Announces a flower thank-you sent by another user. The body's fromUser nick, coloured with
 * important_clickable_color, becomes the name. The message is built from the thank string, the
 * "num" count and the flow and love_for_anchor strings, and goes to the welcome flower view with
 * type 7.
 */
package com.netease.live.android.fragment;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.netease.live.android.R;
import com.netease.live.android.entity.User;
import com.netease.live.android.json.AbstractJsonDispatcher;
import com.netease.live.android.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FromUserNoticeHandler extends AbstractJsonDispatcher {
    final LiveInFragment fragment;
    
    FromUserNoticeHandler(LiveInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(JSONObject response, int status, JSONObject body) throws JSONException {
        User user = fragment.roomActivity.getCurrentUser();
        String senderId = user.getUserId();
        JSONObject fromUser = body.getJSONObject("fromUser");
        // 防止重复显示自己赠送的消息
        if (senderId.equals(fromUser.getString("userId"))) {
            return;
        }
        // "num" is read only after the self check, so the current user's own notices return before
        // it is needed and leave respBody untouched.
        int thankNum = body.getInt("num");
        response.put("respBody", body);

        String nickName = StringUtils.unescapeHtml(fromUser.getString("nick"));
        SpannableString nickText = new SpannableString(nickName);
        nickText.setSpan(new ForegroundColorSpan(fragment.roomActivity.getResources().getColor(R.color.important_clickable_color)), 0,
                        nickText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        StringBuilder thankBuilder = new StringBuilder();
        // For num 5 the text is the thank string, then " 5 ", then the flow and love_for_anchor
        // strings joined with no space between them.
        thankBuilder.append(fragment.roomActivity.getResources().getString(R.string.thank)).append(" ").append(thankNum).append(" ")
                        .append(fragment.roomActivity.getResources().getString(R.string.flow)).append(fragment.roomActivity.getResources().getString(R.string.love_for_anchor));
        
        fragment.showWelcomeFlower(7, nickText, new SpannableString(thankBuilder.toString()));
    }
    
    @Override
    public boolean accepts(String method, int status) {
        // Any status-200 message is accepted, whatever its method.
        return status == 200;
    }
}
