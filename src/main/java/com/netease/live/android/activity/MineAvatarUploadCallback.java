/*
 * Handles the avatar update request. A status of "1" returns the new avatar URL to the caller and
 * closes the activity, while any other status or a request failure posts the crop task again
 * through the activity.
 */
package com.netease.live.android.activity;

import android.app.Activity;
import android.content.Intent;

import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.utils.LiveJsonParser;
import com.netease.live.android.utils.Logger;

import org.apache.http.Header;
import org.json.JSONObject;

class MineAvatarUploadCallback implements ResponseListener {
    final MineAvatarCropActivity activity;
    final String avatarUrl;
    MineAvatarUploadCallback(MineAvatarCropActivity activity, String avatarUrl) {
        this.activity = activity;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers,
                          Throwable e, String data) {
        Logger.logError(MineAvatarCropActivity.class, "updateAvatar", "onFailure", e);
        // Logged, then handled the same way as a non-success status.
        activity.postCropTask();
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        Logger.logInfo(MineAvatarCropActivity.class, "updateAvatar", "onSuccess : " + response);
        String status = LiveJsonParser.optString(response, "status");
        LiveJsonParser.optString(response, "msg");
        if ("1".equals(status)) {
            // The avatar extra is added to the intent that started this activity, which is then
            // handed back with RESULT_OK.
            Intent intent = activity.getIntent();
            intent.putExtra("avatar", avatarUrl);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            activity.postCropTask();
        }
    }
}
