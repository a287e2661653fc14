/*
 * Handles focus changes on the room name field. Gaining focus shows a search hint and, if
 * connected and logged in, hides the input layout and focuses input. Losing focus clears the hint
 * and either warns and refocuses invalid text or restores the layout.
 */
package com.netease.live.android.activity;

import android.view.View;
import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.entity.LoginInfo;
import com.netease.live.android.helper.RoomHelper;

class MainFocusListener implements View.OnFocusChangeListener {
    final MainActivity activity;
    MainFocusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        if (focus) {
            activity.roomNameEditText.setHint(R.string.prompt_home_edit_search_hint);
            boolean connected = activity.makeSureConnected();
            if (connected && LoginInfo.isLogin()) {
                activity.inputLayout.setVisibility(View.GONE);
                // Setting the flag before posting the clear means the text is cleared only on a
                // focus gain while the flag was still unset.
                if (!RoomHelper.isNameEdited()) {
                    RoomHelper.setNameEdited(true);
                    activity.messageHandler.post(new MainClearTextTask(this));
                }
                activity.focusInput();
            }
        } else {
            activity.roomNameEditText.setHint("");
            boolean inputValid = activity.canInput();
            if (!inputValid) {
                Toast.makeText(activity.getApplicationContext(),
                        R.string.prompt_home_edit_search_invalid,
                        Toast.LENGTH_SHORT).show();
                // Posted rather than called directly, so focus is requested again after the
                // current focus change has been dispatched.
                activity.messageHandler.post(new MainFocusRequestTask(this));
            } else {
                activity.inputLayout.setVisibility(View.VISIBLE);
                activity.hideKeyboard();
            }
        }
    }
}
