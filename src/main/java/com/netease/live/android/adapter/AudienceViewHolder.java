/*
 * Caches the child views of one audience row so AudienceAdapter.getView can rebind a recycled row
 * without repeated findViewById lookups.
 */
package com.netease.live.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AudienceViewHolder {
    final AudienceAdapter adapter;

    TextView nickView;
    ImageView badgeIcon;
    ImageView showTypeIcon;
    ImageView gagIcon;
    ImageView guardIcon;

    AudienceViewHolder(AudienceAdapter adapter) {
        this.adapter = adapter;
    }
}
