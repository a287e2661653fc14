/*
 * Shares the room after a login request, whatever the outcome. onSuccess passes the reply's
 * content when status is "1" and null otherwise, and onFailure passes null. Both paths run
 * onFinish after the share call. The other constructor values are stored only to be forwarded
 * unchanged to RoomHelper.shareRoom.
 */
package com.netease.live.android.helper;

import android.app.Activity;

import com.netease.live.android.entity.LoginAnchorRoom;
import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.share.ShareManager;
import com.netease.live.android.utils.LiveJsonParser;

import org.apache.http.Header;
import org.json.JSONObject;

final class RoomLoginResponseHandler implements ResponseListener {
    final Activity activity;
    final ShareManager listener;
    final int type;
    final boolean flag;
    final LoginAnchorRoom room;
    final String message;
    final Runnable onFinish;

    RoomLoginResponseHandler(Activity activity, ShareManager listener, int type, boolean flag, LoginAnchorRoom room, String message, Runnable onFinish) {
        this.activity = activity;
        this.listener = listener;
        this.type = type;
        this.flag = flag;
        this.room = room;
        this.message = message;
        this.onFinish = onFinish;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseString) {
        RoomHelper.shareRoom(this.activity, this.listener, this.type, this.flag, this.room, this.message, null);
        this.onFinish.run();
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        String content = null;
        String status = LiveJsonParser.optString(response, "status");
        if ("1".equals(status)) {
            // Any other status, including a missing one, shares with null content, the same as a
            // network failure.
            content = LiveJsonParser.optString(response, "content");
        }
        RoomHelper.shareRoom(this.activity, this.listener, this.type, this.flag, this.room, this.message, content);
        this.onFinish.run();
    }
}
