/*
 * Handles the room enter request. On success it reads the chat server address from the response's
 * data object and builds an enter action from the room ID and the login session's values. It then
 * opens a TCP chat client that reports to the activity's UI handler; failures are ignored.
 */
package com.netease.live.android.activity;

import com.netease.live.android.action.EnterAction;
import com.netease.live.android.entity.LoginInfo;
import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.socket.TcpClient;
import com.netease.live.android.utils.EmailConfig;
import com.netease.live.android.utils.Logger;
import com.netease.mobidroid.DATracker;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RoomEnterHandler implements ResponseListener {
    final RoomActivity activity;
    RoomEnterHandler(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers,
                          Throwable e, String data) {
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        try {
            // A missing data object, domain or port throws JSONException, which skips the
            // connection; the exception is logged and tracked.
            JSONObject data = response.getJSONObject("data");
            // "domain" goes into chatHost and "port" into chatPort, and both are passed to
            // TcpClient as host and port.
            activity.chatHost = data.getString("domain");
            activity.chatPort = data.getInt("port");
            EnterAction action = new EnterAction();
            action.setAction("enter");
            // The region is set only when EmailConfig.traditionalChinese is true; otherwise it is left unset.
            if (EmailConfig.traditionalChinese)
                action.setRegion("zh_tw");
            // No captcha is supplied on this path.
            action.setCaptchaCode("");
            action.setCaptchaToken("");
            action.setRandom(LoginInfo.getRandom());
            action.setRoomId(activity.roomId);
            action.setTimestamp(LoginInfo.getTimestamp());
            action.setToken(LoginInfo.getNewToken());
            action.setUserId(LoginInfo.getUserId());
            // The client is stored on the activity before connecting, so the activity holds it
            // while the connection starts.
            activity.chatManager = new TcpClient(activity.chatHost, activity.chatPort, activity.uiHandler, action);
            activity.chatManager.startConnecting();
        } catch (JSONException e) {
            Logger.logException(e);
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }
}
