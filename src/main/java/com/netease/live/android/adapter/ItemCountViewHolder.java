/*
 * Caches the label and count views of one row for ItemCountAdapter.getView to rebind.
 */
package com.netease.live.android.adapter;

import android.widget.TextView;

public class ItemCountViewHolder {
    final ItemCountAdapter adapter;

    TextView labelView;
    TextView countView;

    public ItemCountViewHolder(ItemCountAdapter adapter) {
        this.adapter = adapter;
    }

}
