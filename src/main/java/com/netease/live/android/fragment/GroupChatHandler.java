/*
 * Shows ordinary chat messages from a batch. Every entry in the body's "list" not sent by the
 * current user becomes a coloured "nick : " prefix plus emoticon-rendered text, posted with
 * DelayedChatPost on the activity's handler. Posts are staggered by 200 ms per list index, and
 * respBody is rewritten for each shown message.
 */
package com.netease.live.android.fragment;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.netease.live.android.R;
import com.netease.live.android.entity.User;
import com.netease.live.android.json.AbstractJsonDispatcher;
import com.netease.live.android.utils.DatabaseManager;
import com.netease.live.android.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GroupChatHandler extends AbstractJsonDispatcher {
    final LiveInFragment fragment;
    
    GroupChatHandler(LiveInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(JSONObject response, int status, JSONObject body) throws JSONException {
        User user = fragment.roomActivity.getCurrentUser();
        String senderId = user.getUserId();
        JSONArray list = body.getJSONArray("list");
        // Removing the list means each respBody carries only the current message under
        // "groupchat". After the loop it holds the last message not sent by the current user.
        body.remove("list");
        for (int i = 0; i < list.length(); i++) {
            JSONObject jsonObj = (JSONObject) list.get(i);
            JSONObject senderUser = jsonObj.getJSONObject("body").getJSONObject("senderUser");
            // 防止重复显示自己评论的消息
            if (senderId.equals(senderUser.getString("userId"))) {
                continue;
            }
            body.put("groupchat", jsonObj);
            response.put("respBody", body);
            String message = StringUtils.unescapeHtml(jsonObj.getJSONObject("body").getString("message"));
            StringBuilder contentBuilder = new StringBuilder();
            // The nick is used in full here, unlike the at-mention lines, which truncate names to
            // six characters.
            contentBuilder.append(StringUtils.unescapeHtml(senderUser.getString("nick"))).append(" : ");
            SpannableString nick = new SpannableString(contentBuilder.toString());
            nick.setSpan(new ForegroundColorSpan(fragment.roomActivity.getResources().getColor(R.color.item_msg_clickable_color)), 0, nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The emoticon size is the msg_length dimension truncated to int. The delay is the
            // list index times 200 ms, counting skipped own messages, so entries 0, 1 and 2 show
            // at 0, 200 and 400 ms.
            float fontSize = fragment.roomActivity.getResources().getDimension(R.dimen.msg_length);
            SpannableString extendSpan = DatabaseManager.getInstance().buildEmoticonText(fragment.roomActivity, message, (int) fontSize);

            // 错开时间
            fragment.roomActivity.getHandler().postDelayed(new DelayedChatPost(this, nick, extendSpan), i * 200);
        }
    }
    
    @Override
    public boolean accepts(String method, int status) {
        return status == 200 && method.equals("boardcast");
    }
}
