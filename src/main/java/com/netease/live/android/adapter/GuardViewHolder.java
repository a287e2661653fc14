/*
 * Caches the child views of one guard row for reuse by GuardAdapter.getView when the row is
 * recycled.
 */
package com.netease.live.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GuardViewHolder {
    final GuardAdapter adapter;

    TextView nickView;
    ImageView levelIcon;
    ImageView badgeIcon;

    GuardViewHolder(GuardAdapter adapter) {
        this.adapter = adapter;
    }
}
