/*
 * Shows room guards as a list of nicknames, one row per entry in the current list. setGuards
 * replaces the list and triggers a redraw. getView binds each position through a GuardViewHolder
 * kept in the row's tag, so recycled rows skip view lookups.
 */
package com.netease.live.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.entity.GuardEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class GuardAdapter extends BaseAdapter {

    private final Context context;
    private final DisplayImageOptions displayOptions;
    /**
     * Starts empty and must not be set to null, because getCount and getItem dereference it.
     */
    private List<GuardEntity> guards;

    public GuardAdapter(Context context) {
        this.context = context;
        guards = new ArrayList<GuardEntity>();

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 4;
        displayOptions = new DisplayImageOptions.Builder().
                showImageForEmptyUri(R.drawable.default_icon).showImageOnFail(R.drawable.default_icon).
                showImageOnLoading(R.drawable.default_icon).cacheInMemory(true).
                decodingOptions(opt).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).build();
    }

    /**
     * Keeps the caller's list reference instead of copying it, then notifies attached views.
     */
    public void setGuards(List<GuardEntity> guards) {
        this.guards = guards;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return guards.size();
    }

    @Override
    public Object getItem(int i) {
        return guards.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GuardViewHolder holder;
        // A new row is inflated only when no recycled view is passed in. Either way, the holder
        // supplies the nickname view.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.guard_item, null);
            holder = new GuardViewHolder(this);
            holder.nickView = (TextView) view.findViewById(R.id.nickView);
            holder.levelIcon = (ImageView) view.findViewById(R.id.levelView);
            holder.badgeIcon = (ImageView) view.findViewById(R.id.badgeView);

            view.setTag(holder);
        } else {
            holder = (GuardViewHolder) view.getTag();
        }

        GuardEntity guardEntity = guards.get(i);
        // Only the nickname is rebound for each position, so it is the one field that changes when
        // a row is recycled.
        holder.nickView.setText(guardEntity.getNick());

        return view;
    }

}
