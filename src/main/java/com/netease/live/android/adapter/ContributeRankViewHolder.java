/*
 * Holds the child views of one ranking row so ContributeRankAdapter.getView can rebind a recycled
 * row without looking them up again.
 */
package com.netease.live.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ContributeRankViewHolder {
    final ContributeRankAdapter adapter;

    TextView rankView;
    TextView nickView;
    TextView contributionView;
    ImageView badgeView;

    ContributeRankViewHolder(ContributeRankAdapter adapter) {
        this.adapter = adapter;
    }
}
