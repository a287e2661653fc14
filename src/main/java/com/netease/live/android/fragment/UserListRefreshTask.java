/*
 * Timer task that reloads the viewer and manager lists in full every 30 s, clearing them before
 * the new requests go out.
 */
package com.netease.live.android.fragment;

import java.util.TimerTask;

class UserListRefreshTask extends TimerTask {

    final AudienceFragment fragment;
    UserListRefreshTask( AudienceFragment fragment ){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.refreshLists();
    }

}
