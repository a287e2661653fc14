/*
 * Handles the access token result on the profile screen. Success logs, then reloads user info and
 * profile info with true. Failure logs either the exception or the returned key and type, then
 * shows the default toast.
 */
package com.netease.live.android.activity;

import com.netease.live.android.helper.LoginCallback;
import com.netease.live.android.utils.Logger;
import com.netease.live.android.utils.ToastUtils;

class MineTokenCallback extends LoginCallback {
    final MineActivity activity;
    MineTokenCallback(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String key, String type, Throwable e) {
        if (success) {
            Logger.logInfo(MineActivity.class,
                    "getAccessToken", "onCallback(success)");
            activity.refreshUserInfo(true);
            activity.loadMineInfo(true);
        } else {
            // With no exception, the key and type are the only details available for the log.
            if (e != null) {
                Logger.logError(MineActivity.class,
                        "getAccessToken", "onCallback", e);
            } else {
                Logger.logInfo(MineActivity.class,
                        "getAccessToken", "onCallback : " + key + ", " + type);
            }
            ToastUtils.showDefaultToast(activity.getApplicationContext());
        }
    }
}
