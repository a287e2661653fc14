/*
 * Handles the room request: the response's resp value, parsed as an integer, selects the seal
 * dialog for 1 or the room status request for anything else. Failures are ignored.
 */
package com.netease.live.android.activity;

import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.utils.Logger;
import com.netease.mobidroid.DATracker;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RoomRequestHandler implements ResponseListener {
    final RoomActivity activity;
    RoomRequestHandler(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers,
                          Throwable e, String data) {
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        try {
            // resp is read as a string and parsed, so "1" selects the seal dialog. A non-numeric
            // value throws NumberFormatException and a missing key throws JSONException, and both
            // are logged and tracked.
            int result = Integer.parseInt(response.getString("resp"));
            if (result == 1) {
                activity.showSealDialog(response);
            } else {
                activity.requestRoomStatus(response);
            }
        } catch (NumberFormatException e) {
            Logger.logException(e);
            DATracker.getInstance().trackExceptionWithCallstack(e);
        } catch (JSONException e) {
            Logger.logException(e);
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }
}
