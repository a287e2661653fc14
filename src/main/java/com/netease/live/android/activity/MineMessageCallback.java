/*
 * Updates the live menu after a message request succeeds, choosing the prompt text from the
 * session's certification status. Nothing happens on failure or once the activity is finishing.
 */
package com.netease.live.android.activity;

import com.netease.live.android.R;
import com.netease.live.android.helper.ResultCallback;
import com.netease.live.android.helper.RoomHelper;
import com.netease.live.android.settings.AnchorSession;

class MineMessageCallback implements ResultCallback {
    final MineActivity activity;
    MineMessageCallback(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String msg, Throwable e) {
        if (success && !activity.isFinishing()) {
            int text = 0;
            boolean confirmed = true;
            int certStatus = AnchorSession.getInstance().getCertStatus();
            switch (certStatus) {
                case 0:
                    text = R.string.prompt_mine_anchor_no_permission;
                    break;
                case 1:
                    // Status 1 also resets the certification-fail-shown flag before the
                    // certificating prompt is chosen.
                    RoomHelper.setCertificationFailShown(false);
                    text = R.string.prompt_mine_certificating;
                    break;
                case 2:
                    text = R.string.prompt_mine_certificated;
                    break;
                case 3:
                    text = R.string.prompt_mine_certification_expired;
                    break;
                default:
                    confirmed = false;
                    break;
            }
            // Any status other than 0 to 3 leaves text at 0, so updateLiveMenu is not called.
            // Generated resource IDs are positive, so every matched case passes this check.
            if (text > 0) {
                activity.updateLiveMenu(text, confirmed);
            }
        }
    }
}
