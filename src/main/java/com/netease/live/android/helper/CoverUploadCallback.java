/*
 * Handles the server reply to a room cover upload. A status-code failure logs the code and shows a
 * short upload_failed toast. A JSON reply with error 0 stores its coverUrl on the session anchor's
 * first room. Any other error value is only logged. Every log entry is tagged with RoomHelper's
 * class and the requestUpdateCover name.
 */
package com.netease.live.android.helper;

import android.content.Context;
import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.settings.AnchorSession;
import com.netease.live.android.utils.Logger;
import com.netease.live.android.utils.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

final class CoverUploadCallback implements StatusListener {
    private static final String REQUEST_UPDATE_COVER = "requestUpdateCover";

    /**
     * RoomHelper.uploadRoomCover passes the application context, which is used only to build the
     * toast.
     */
    final Context context;

    CoverUploadCallback(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onCode(int statusCode){
        Logger.logInfo(RoomHelper.class, REQUEST_UPDATE_COVER,
                "onError : " + statusCode);
        Toast.makeText(context,
                context.getResources().getString(R.string.upload_failed),
                Toast.LENGTH_SHORT)
                .show();
    }
    
    @Override
    public void onMessage(String response) {
        try {
            JSONObject result = new JSONObject(response);
            // getInt throws when "error" is absent or not a number, so the reply goes to the
            // catch, which logs it and shows no toast.
            int errCode = result.getInt("error");
            if (errCode == 0) {
                String coverUrl = result.getString("coverUrl");
                // With no anchor user in the session, the new cover URL is dropped, but the
                // success is still logged.
                if (AnchorSession.getInstance().hasAnchorUser()) {
                    AnchorSession.getInstance().getAnchor().getFirstRoom()
                            .setLiveCoverUrl(coverUrl);
                }

                Logger.logInfo(RoomHelper.class,
                        REQUEST_UPDATE_COVER,
                        "onResponse(succeess) : " + response.toString());
            } else {
                Logger.logInfo(RoomHelper.class,
                        REQUEST_UPDATE_COVER,
                        "onResponse(error) : " + response.toString());
            }
        } catch (JSONException e) {
            Logger.logError(RoomHelper.class, REQUEST_UPDATE_COVER,
                    "onResponse(error)", e);
        }
    }

}
