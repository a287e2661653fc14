/*
 * Timer task that drops the cached contribution rank and guard list and requests both again, every
 * 45 s on AudienceFragment's timer thread.
 */
package com.netease.live.android.fragment;

import java.util.TimerTask;

class RankRefreshTask extends TimerTask {
    final AudienceFragment fragment;

    RankRefreshTask(AudienceFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void run() {
        fragment.contributeRanks = null;
        fragment.requestWeeklyRank();
        fragment.guardList = null;
        fragment.requestGuardList();
    }

}
