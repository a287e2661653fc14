/*
 * Handles the server reply to a room-name update. When respCode is 200, the new name is applied to
 * the session anchor's first room and saved through RoomHelper.saveRoomName, and success is
 * reported. Otherwise the server's errorMsg, or any JSON or transport exception, is passed to the
 * ResultCallback.
 */
package com.netease.live.android.helper;

import com.netease.live.android.entity.LoginAnchorRoom;
import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.settings.AnchorSession;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class RoomNameCallback implements ResponseListener {
    final String roomName;

    final ResultCallback listener;

    RoomNameCallback(String roomName, ResultCallback listener) {
        super();
        this.roomName = roomName;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String method, int statusCode, Header[] headers,
            JSONObject response) {
        try {
            int resp = response.getInt("respCode");
            if (resp == 200) {
                // Without an anchor user the local name is neither changed nor saved, yet the
                // listener is still told the update succeeded.
                if (AnchorSession.getInstance().hasAnchorUser()) {
                    LoginAnchorRoom liveRoom = AnchorSession.getInstance()
                            .getAnchor().getFirstRoom();
                    if (liveRoom != null) {
                        liveRoom.setName(roomName);
                    }
                    RoomHelper.saveRoomName(roomName);
                }
                listener.onResult(true, null, null);
            } else {
                // getString throws when errorMsg is absent, so that case is reported through the
                // catch with the exception and no message.
                String errMsg = response.getString("errorMsg");
                listener.onResult(false, errMsg, null);
            }
        } catch (JSONException e) {
            listener.onResult(false, null, e);
        }
    }

    @Override
    public void onFailure(String method, int statusCode, Header[] headers,
            Throwable throwable, String errorResponse) {
        // Only the throwable is forwarded; the status code and error body are dropped.
        listener.onResult(false, null, throwable);
    }
}
