/*
 * Opens a guardian's profile from the guard grid by sending a user info request for the tapped
 * entry, unless that entry is the logged-in user.
 */
package com.netease.live.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.netease.live.android.action.UserInfoAction;
import com.netease.live.android.entity.GuardEntity;
import com.netease.live.android.entity.LoginInfo;

class GuardItemClickListener implements AdapterView.OnItemClickListener {
    final AudienceFragment owner;
    
    GuardItemClickListener(AudienceFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions beyond the adapter's item count are ignored.
        if (position < owner.guardAdapter.getCount()) {
            GuardEntity g = (GuardEntity) owner.guardAdapter.getItem(position);
            if (!LoginInfo.getUserId().equals(g.getUserId())) {
                UserInfoAction ia = new UserInfoAction();
                ia.setUserId(g.getUserId());
                owner.roomActivity.sendMessage(ia.toString());
            }
        }
    }
}
