/*
 * Requests the profile of a tapped viewer by sending a user info request through the room
 * activity, except when the tapped viewer is the logged-in user.
 */
package com.netease.live.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.netease.live.android.action.UserInfoAction;
import com.netease.live.android.entity.Audience;
import com.netease.live.android.entity.LoginInfo;

class AudienceItemClickListener implements AdapterView.OnItemClickListener {

    final AudienceFragment owner;

    AudienceItemClickListener(AudienceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions beyond the adapter's item count are ignored.
        if (position < owner.audienceAdapter.getCount()) {
            Audience a = (Audience) owner.audienceAdapter.getItem(position);
            if (!LoginInfo.getUserId().equals(a.getUserId())) {
                UserInfoAction ia = new UserInfoAction();
                ia.setUserId(a.getUserId());
                owner.roomActivity.sendMessage(ia.toString());
            }

        }
    }
}
