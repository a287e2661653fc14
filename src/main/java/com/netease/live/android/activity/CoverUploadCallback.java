/*
 * Upload listener for MineCoverCropActivity. Both callbacks first delete temp files and dismiss
 * the loading dialog. onCode and every failed reply post the crop task again. A reply whose error
 * field is 0 stores coverUrl on the anchor's first room, clears the session cache and returns the
 * URL as the liveCoverUrl extra with RESULT_OK.
 */
package com.netease.live.android.activity;

import android.app.Activity;
import android.content.Intent;

import com.netease.live.android.settings.AnchorSession;
import com.netease.live.android.utils.Logger;
import com.netease.live.android.utils.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

class CoverUploadCallback implements StatusListener {

    final MineCoverCropActivity activity;

    CoverUploadCallback(MineCoverCropActivity activity) {
        this.activity = activity;
    }

    public void onCode(int code) {
        activity.deleteTempFiles();
        activity.dismissLoadingDialog();
        activity.postCropTask();
    }

    public void onMessage(String message) {
        Logger.logInfo("MineCropActivity", message);
        activity.deleteTempFiles();
        activity.dismissLoadingDialog();
        try {
            JSONObject json = new JSONObject(message);

            int result = json.getInt("error");
            if (result == 0) {
                //上传成功
                String url = json.getString("coverUrl");
                // The new URL is written into the session's anchor before the cache is cleared and
                // the result is returned.
                AnchorSession.getInstance().getAnchor().getFirstRoom().setLiveCoverUrl(url);
                AnchorSession.getInstance().clearCache();
                Intent intent = activity.getIntent();
                intent.putExtra("liveCoverUrl", url);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                //上传失败
                activity.postCropTask();
            }
        } catch (JSONException e) {
            Logger.logException(e);
            // A reply that cannot be parsed is handled the same way as a failed upload.
            activity.postCropTask();
        }
    }
}
