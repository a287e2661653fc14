/*
 * Opens a user's profile from the contribution rank grid by sending a user info request for the
 * tapped entry, unless that entry is the logged-in user.
 */
package com.netease.live.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.netease.live.android.action.UserInfoAction;
import com.netease.live.android.entity.ContributeRank;
import com.netease.live.android.entity.LoginInfo;

class ContributeRankItemClickListener implements AdapterView.OnItemClickListener {
 
    final AudienceFragment fragment;
    ContributeRankItemClickListener(AudienceFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions beyond the adapter's item count are ignored.
        if (position < fragment.contributeAdapter.getCount()) {
            ContributeRank rank = (ContributeRank) fragment.contributeAdapter.getItem(position);
            if (!LoginInfo.getUserId().equals(rank.getUserId())) {
                UserInfoAction action = new UserInfoAction();
                action.setUserId(rank.getUserId());
                fragment.roomActivity.sendMessage(action.toString());
            }
        }
    }
    
}
