/*
 * Keeps the ImageView of a grid cell so ImageGridAdapter.getView can rebind it without another
 * lookup.
 */
package com.netease.live.android.adapter;

import android.widget.ImageView;

class ImageGridViewHolder {
    final ImageGridAdapter adapter;

    ImageView imageView;

    ImageGridViewHolder(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }
}
