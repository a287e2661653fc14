/*
 * Shows at-mentions from a batch of chat messages. Each entry in the body's "list" that was not
 * sent by the current user and names an "atUser" becomes a coloured "sender at-text target : "
 * prefix plus emoticon-rendered text. That line is posted to the chat area through
 * DelayedAtChatPost on the activity's handler. Posts are staggered by list index, and the
 * response's "respBody" is rewritten to hold the body with the latest processed message.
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

class AtChatHandler extends AbstractJsonDispatcher {
    final LiveInFragment fragment;
    
    AtChatHandler(LiveInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(JSONObject response, int status, JSONObject body) throws JSONException {
        User user = fragment.roomActivity.getCurrentUser();
        String senderId = user.getUserId();
        JSONArray atMessageList = body.getJSONArray("list");
        // The array is taken out of body before the loop, so each respBody written below carries a
        // single "groupchat" entry instead of the whole list. After the loop, respBody holds the
        // last message not sent by the current user.
        body.remove("list");
        for (int i = 0; i < atMessageList.length(); i++) {
            JSONObject jsonObj = (JSONObject) atMessageList.get(i);
            JSONObject senderUser = jsonObj.getJSONObject("body").getJSONObject("senderUser");
            // Messages whose senderUser.userId equals the current user's id are skipped entirely,
            // with no respBody change and no post; the current user is expected to be present
            // here.
            if (senderId.equals(senderUser.getString("userId"))) {
                continue;
            }

            body.put("groupchat", jsonObj);
            response.put("respBody", body);
            JSONObject atUser = null;

            if (!jsonObj.getJSONObject("body").isNull("atUser")) {
                atUser = jsonObj.getJSONObject("body").getJSONObject("atUser");
            }

            long actionTime = jsonObj.getJSONObject("header").getLong("actionTime");
            String message = StringUtils.unescapeHtml(jsonObj.getJSONObject("body").getString("message"));
            String nickSender = StringUtils.unescapeHtml(senderUser.getString("nick"));
            // 昵称截断为最多 6 个字符
            String sendUserTruncate = fragment.truncateText(nickSender, 6);
            // An absent or JSON-null atUser produces no chat line here, even though that message
            // has already updated respBody above.
            if (atUser != null) {
                String nickAtUser = StringUtils.unescapeHtml(atUser.getString("nick"));
                String atUserTruncate = fragment.truncateText(nickAtUser, 6);
                String atMessage = " " + fragment.roomActivity.getResources().getString(R.string.at_string) + " ";
                StringBuilder contentBuilder = new StringBuilder();
                contentBuilder.append(sendUserTruncate).append(atMessage).append(atUserTruncate).append(" : ");
                SpannableString nick = new SpannableString(contentBuilder.toString());
                nick.setSpan(new ForegroundColorSpan(fragment.roomActivity.getResources().getColor(R.color.item_msg_clickable_color)), 0, nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The emoticon text is sized from the msg_length dimension truncated to int. It is
                // then posted after i * 200 ms, where i counts every list entry including skipped
                // ones, so entries 0 and 3 appear at 0 and 600 ms.
                float fontSize = fragment.roomActivity.getResources().getDimension(R.dimen.msg_length);
                SpannableString extendSpan = DatabaseManager.getInstance().buildEmoticonText(fragment.roomActivity, message, (int) fontSize);

                // 错开时间
                fragment.roomActivity.getHandler().postDelayed(new DelayedAtChatPost(this, nick, extendSpan), i * 200);
            }
        }
    }
    
    @Override
    public boolean accepts(String method, int status) {
        return status == 200;
    }
}
