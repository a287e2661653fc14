/*
 * Handles the profile info request. Success parses the response into a LoginAnchorMineInfo and
 * shows it. Failure is ignored once the activity is finishing; otherwise a forbidden error on a
 * non-refresh load requests the live action, and any other error shows the default toast.
 */
package com.netease.live.android.activity;

import com.netease.live.android.entity.LoginAnchorMineInfo;
import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.utils.HttpErrors;
import com.netease.live.android.utils.LiveJsonParser;
import com.netease.live.android.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

class MineInfoCallback implements ResponseListener {
    final MineActivity activity;
    final boolean refresh;
    MineInfoCallback(MineActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable e, String data) {
        if (!activity.isFinishing()) {
            if (HttpErrors.isForbidden(e)) {
                if (!refresh) {
                    activity.requestLiveAction();
                }
            } else {
                ToastUtils.showDefaultToast(activity.getApplicationContext());
            }
        }
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        final LoginAnchorMineInfo info = LiveJsonParser.parseLoginAnchorMineInfo(
                activity.getApplicationContext(), response);
        // The refresh flag is not consulted on success; the info is always applied with false as
        // the second argument.
        activity.updateMineInfo(info, false);
    }
}
