/*
 * Applies a connect result on the main screen. On success it positions prompts, checks the anchor
 * level, picks preview, loading or neither from the session's live status, and may set a badge. On
 * failure it hides loading and passes the error to the token timeout check.
 */
package com.netease.live.android.activity;

import com.netease.live.android.R;
import com.netease.live.android.dialog.PromptDialog;
import com.netease.live.android.entity.LoginInfo;
import com.netease.live.android.helper.ResultCallback;
import com.netease.live.android.helper.RoomHelper;
import com.netease.live.android.settings.AnchorSession;
import com.netease.live.android.settings.NewSymbolBadges;

class MainConnectCallback implements ResultCallback {
    final MainActivity activity;
    final boolean fromCache;
    final boolean forceReload;
    MainConnectCallback(MainActivity activity, boolean fromCache, boolean forceReload) {
        this.activity = activity;
        this.fromCache = fromCache;
        this.forceReload = forceReload;
    }

    @Override
    public void onResult(boolean success, String msg, Throwable e) {
        // Cleared before either branch, so the flag is reset whether or not the connect succeeded.
        activity.needRequestingToken = false;
        if (success) {
            PromptDialog.marginLeft = (int) activity.mirrorBtn.getX();
            PromptDialog.marginTop = activity.getTopHeight();
            RoomHelper.checkAnchorLevelChange(activity, fromCache);
            int status = AnchorSession.getInstance().getLiveStatus();
            int type = AnchorSession.getInstance().getAnchorType();
            // Live status 1 with a type other than Integer.MIN_VALUE enters this branch, and there
            // a set anchor user or disabled live shows loading instead of a preview. Any other
            // status or type hides loading.
            if (status == 1 && type != Integer.MIN_VALUE) {
                if (activity.isLiveEnabled() && !AnchorSession.getInstance().hasAnchorUser()) {
                    activity.startPreviewCheck(forceReload);
                } else {
                    activity.setLoadingVisible(true);
                }
            } else {
                activity.setLoadingVisible(false);
            }
            int spinnerIndex = AnchorSession.getInstance().getSelectedIndex();
            if (LoginInfo.isLogin() && spinnerIndex < 1 && NewSymbolBadges.getSymbolState(activity.getApplicationContext(), R.id.friends_badge) == -1) {
                NewSymbolBadges.setSymbolBadge(activity.getApplicationContext(), 0);
            }
        } else {
            activity.setLoadingVisible(false);
            activity.isTokenTimeOut(e);
        }
    }
}
