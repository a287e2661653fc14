package com.netease.live.android.update;

import android.widget.TextView;

import com.netease.live.android.view.CircleDigitView;

/**
 * Caches one feature row's digit and text views, so FeatureAdapter can rebind recycled rows
 * without looking them up again.
 */
class ViewHolder {
    CircleDigitView digit;
    TextView featureText;

    final FeatureAdapter adapter;

    ViewHolder(FeatureAdapter adapter) {
        this.adapter = adapter;
    }
}
