/*
 * Loads the next page of viewers when the audience grid is pulled up from its end. Pulling down
 * does nothing, since the grid only allows pulling from the end.
 */
package com.netease.live.android.fragment;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.live.android.action.UserListAction;

class UserListPullListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

    final AudienceFragment fragment;
    UserListPullListener( AudienceFragment fragment ){
        this.fragment = fragment;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        UserListAction action = new UserListAction();
        action.setLimit(30);

        // For example, page 2 gives start 60. page itself is not changed here.
        action.setStart(fragment.page * 30);
        fragment.roomActivity.sendMessage(action.toString());
    }
}
