/*
 * Lists label and count pairs taken from two parallel arrays at the same index, one row per label.
 * getView binds each row through an ItemCountViewHolder cached in the row's tag.
 */
package com.netease.live.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.live.android.R;

public class ItemCountAdapter extends BaseAdapter {

    Context context;
    String[] labels;
    /**
     * Must have at least as many entries as labels, or getView throws
     * ArrayIndexOutOfBoundsException.
     */
    int[] counts;

    public ItemCountAdapter(Context context, String[] labels, int[] counts) {
        this.context = context;
        this.labels = labels;
        this.counts = counts;
    }

    @Override
    public int getCount() {
        // A null labels array yields an empty list instead of an exception.
        return labels != null ? labels.length : 0;
    }

    @Override
    public Object getItem(int i) {
        return labels[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemCountViewHolder holder;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ItemCountViewHolder(this);
            view = inflater.inflate(R.layout.item_count_item, null);
            holder.labelView = (TextView) view.findViewById(R.id.labelView);
            holder.countView = (TextView) view.findViewById(R.id.countView);
            view.setTag(holder);
        } else {
            holder = (ItemCountViewHolder) view.getTag();
        }
        holder.labelView.setText(labels[i]);
        // the shown count is one less than the stored count
        holder.countView.setText(counts[i] - 1 + "张");

        return view;
    }

}
