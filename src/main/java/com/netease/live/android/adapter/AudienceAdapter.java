/*
 * Feeds a list view with room members, putting every guard entry ahead of the audience entries so
 * the two lists read as one sequence. setAudienceLists swaps in both lists and triggers a redraw.
 * getCount and getItem then map each row position onto one of the two lists. getView fills a fresh
 * or recycled row through an AudienceViewHolder kept in the view's tag, choosing icons from the
 * entry's guard, show-type and gag flags.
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
import com.netease.live.android.entity.Audience;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class AudienceAdapter extends BaseAdapter {

    private final Context context;
    private final DisplayImageOptions displayOptions;
    /**
     * Both lists start empty and must stay non-null, because getCount and getItem call size on
     * them directly.
     */
    private List<Audience> audiences;
    private List<Audience> guards;

    public AudienceAdapter(Context context) {
        this.context = context;
        this.audiences = new ArrayList<Audience>();
        this.guards = new ArrayList<Audience>();

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 4;
        displayOptions = new DisplayImageOptions.Builder().
                showImageForEmptyUri(R.drawable.default_icon).showImageOnFail(R.drawable.default_icon).
                showImageOnLoading(R.drawable.default_icon).cacheInMemory(true).
                decodingOptions(opt).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).build();
    }

    /**
     * Keeps the caller's list references rather than copying them, then asks attached views to
     * rebind.
     */
    public void setAudienceLists(List<Audience> audiences, List<Audience> guards) {
        this.audiences = audiences;
        this.guards = guards;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return audiences.size() + guards.size();
    }

    @Override
    public Object getItem(int i) {
        if (i < guards.size()) {
            return guards.get(i);
        }
        return audiences.get(i - guards.size());
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AudienceViewHolder holder;
        // A null view means there is no row to recycle, so a new row is inflated and its child
        // lookups are cached once in the holder tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.audience_item, null);
            holder = new AudienceViewHolder(this);
            holder.nickView = (TextView) view.findViewById(R.id.nickView);
            holder.badgeIcon = (ImageView) view.findViewById(R.id.badgeView);
            holder.showTypeIcon = (ImageView) view.findViewById(R.id.show_type_icon);
            holder.gagIcon = (ImageView) view.findViewById(R.id.gag_icon);
            holder.guardIcon = (ImageView) view.findViewById(R.id.guard_icon);

            view.setTag(holder);
        } else {
            holder = (AudienceViewHolder) view.getTag();
        }

        Audience audience = (Audience) getItem(i);
        holder.nickView.setText(audience.getNick());

        // Every branch sets all three icons because a recycled row may still show the previous
        // entry's icons. A guard row hides the show-type and gag icons whatever their flags say.
        if (audience.isRoomGuard()) {
            holder.guardIcon.setVisibility(View.VISIBLE);
            holder.showTypeIcon.setVisibility(View.GONE);
            holder.gagIcon.setVisibility(View.GONE);
        } else {
            holder.guardIcon.setVisibility(View.GONE);

            // The show-type icon appears only when getShowType returns exactly 1.
            if (audience.getShowType() == 1) {
                holder.showTypeIcon.setVisibility(View.VISIBLE);
            } else {
                holder.showTypeIcon.setVisibility(View.GONE);
            }

            if (audience.isGagged()) {
                holder.gagIcon.setVisibility(View.VISIBLE);
            } else {
                holder.gagIcon.setVisibility(View.GONE);
            }
        }

        return view;
    }
}
