/*
 * Lists contribution ranking entries in the order of the supplied list, showing a one-based rank
 * number, a nickname and a contribution value on each row. The list comes from either constructor
 * or from setRanks. getView reads it by position and reuses each row's ContributeRankViewHolder
 * through the view tag. The first three rows get a highlighted rank label.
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
import com.netease.live.android.entity.ContributeRank;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ContributeRankAdapter extends BaseAdapter {

    private final Context context;
    private final DisplayImageOptions displayOptions;
    /**
     * Must stay non-null, because getCount and getItem call it directly.
     */
    private List<ContributeRank> ranks;

    public ContributeRankAdapter(Context context) {
        this.context = context;
        ranks = new ArrayList<ContributeRank>();

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 4;
        displayOptions = new DisplayImageOptions.Builder().
                showImageForEmptyUri(R.drawable.default_icon).showImageOnFail(R.drawable.default_icon).
                showImageOnLoading(R.drawable.default_icon).cacheInMemory(true).
                decodingOptions(opt).bitmapConfig(Bitmap.Config.RGB_565).
                imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).build();
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list are read by the
     * next getCount and getView calls.
     */
    public ContributeRankAdapter(Context context, List<ContributeRank> ranks) {
        this.context = context;
        this.ranks = ranks;

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 4;
        displayOptions = new DisplayImageOptions.Builder().
                showImageForEmptyUri(R.drawable.default_icon).showImageOnFail(R.drawable.default_icon).
                showImageOnLoading(R.drawable.default_icon).cacheInMemory(true).
                decodingOptions(opt).bitmapConfig(Bitmap.Config.RGB_565).
                imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).build();
    }

    /**
     * Replaces the list reference and asks attached views to rebind.
     */
    public void setRanks(List<ContributeRank> ranks) {
        this.ranks = ranks;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ranks.size();
    }

    @Override
    public Object getItem(int i) {
        return ranks.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ContributeRankViewHolder holder;
        // Inflates a new row only when there is none to recycle, and caches its child views in the
        // holder tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.contribute_rank_item, null);
            holder = new ContributeRankViewHolder(this);
            holder.rankView = (TextView) view.findViewById(R.id.rankView);
            holder.nickView = (TextView) view.findViewById(R.id.rankNickView);
            holder.contributionView = (TextView) view.findViewById(R.id.contributionView);
            holder.badgeView = (ImageView) view.findViewById(R.id.rankBadgeView);

            view.setTag(holder);
        } else {
            holder = (ContributeRankViewHolder) view.getTag();
        }

        ContributeRank rank = ranks.get(i);
        // The rank label is the zero-based position plus one, so row 0 shows "1".
        holder.rankView.setText(String.valueOf(i + 1));

        // the top three ranks are highlighted
        if (i + 1 > 0 && i + 1 < 4) {
            // Only positions 0 to 2 pass this test. Position 2 shows "3" in opaque red-tinted
            // bold, while position 3 shows "4" in plain white.
            holder.rankView.setTextColor(0xFFFE6F6F);
            holder.rankView.getPaint().setFakeBoldText(true);
        } else {
            // Both the color and the fake bold are reset here because a recycled row may still
            // carry the top-three style.
            holder.rankView.setTextColor(0xFFFFFFFF);
            holder.rankView.getPaint().setFakeBoldText(false);
        }

        holder.nickView.setText(rank.getNick());
        // Concatenating with the empty string always hands setText a CharSequence, whatever
        // numeric type the contribution value has.
        holder.contributionView.setText("" + rank.getContributionValue());

        return view;
    }
}
