/*
 * Lists the new version's feature lines inside the update dialog, one numbered row per string. Row
 * views are reused through a ViewHolder kept in each view's tag.
 */
package com.netease.live.android.update;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.view.CircleDigitView;

import java.util.ArrayList;

class FeatureAdapter extends BaseAdapter{

    final UpdateDialog owner;
    ArrayList<String> features;
    Context context;
    public FeatureAdapter(UpdateDialog owner, Context context,ArrayList features) {
        this.owner = owner;
        this.features = features;
        this.context = context;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        return features.size();
    }

    @Override
    public Object getItem(int position) {
        return features.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the cached holder
        // avoids repeating the findViewById calls.
        if(convertView==null){
            convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.update_feature_item_layout,null);
            holder = new ViewHolder(this);
            holder.digit = (CircleDigitView)convertView.findViewById(R.id.digitView);
            holder.featureText = (TextView)convertView.findViewById(R.id.featureText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Numbering starts at 1, so position 0 shows digit 1.
        int digit = position + 1;
        holder.digit.setDigit(digit);
        holder.featureText.setText(features.get(position));
        return convertView;
    }
}
