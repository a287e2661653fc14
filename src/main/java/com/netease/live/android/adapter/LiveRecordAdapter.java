/*
 * Lists live session records, with an optional header row before them and an optional footer row
 * after them. getCount, getItem, getItemViewType and getView all share one position mapping. The
 * header, when present, takes position 0 and shifts the records down by one, and any position past
 * the records is the footer. Record rows are bound through a LiveRecordItemHolder that shows the
 * start date and a formatted duration.
 */
package com.netease.live.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.live.android.R;
import com.netease.live.android.entity.LiveRecordInfo;
import com.netease.live.android.viewholder.LiveRecordItemHolder;

import java.util.List;

public class LiveRecordAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<LiveRecordInfo> records;

    private View headerView;
    private View footerView;

    public LiveRecordAdapter(Context context, List<LiveRecordInfo> records) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.records = records;
    }

    /**
     * Treats duration as seconds and splits it into hours, minutes and seconds. For example, 3725
     * gives "01:02:05", and hours are not wrapped, so 90000 gives "25:00:00". Only the first
     * record with zero duration shows the live-now text instead.
     */
    private String formatDuration(boolean isFirst, long duration) {
        if (isFirst && duration == 0) {
            return context.getString(R.string.live_duration_now);
        }

        long s = duration % 60;
        long m = duration / 60;
        long h = m / 60;
        m = m % 60;

        return String.format("%1$02d:%2$02d:%3$02d", h, m, s);
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    public int getCount() {
        int count = 0;

        if (headerView != null) {
            count++;
        }

        // The footer is counted only when a record list exists, so a null list yields at most the
        // header.
        if (records != null) {
            if (footerView != null) {
                count++;
            }
            count += records.size();
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        int positionInList = position;

        if (headerView != null) {
            positionInList--;
        }

        // A negative value means the header position, which has no record. Positions past the
        // records also return null, which is how the footer is recognised.
        if (positionInList < 0) {
            return null;
        }

        if (records != null && positionInList < records.size()) {
            return records.get(positionInList);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter reports one type, which is used for record rows, so each extra row kind adds
        // one more type.
        int typeCount = super.getViewTypeCount();

        if (headerView != null) {
            typeCount++;
        }

        if (footerView != null) {
            typeCount++;
        }

        return typeCount;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;

        // Types stay below getViewTypeCount: records 0, the header 1, the footer the last type.
        if (headerView != null && position == 0) {
            type = 1;
        } else {
            if (footerView != null && getItem(position) == null) {
                type = getViewTypeCount() - 1;
            }
        }
        return type;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View view;
        LiveRecordItemHolder holder = null;

        if (headerView != null && pos == 0) {
            view = headerView;
            return view;
        }

        int position = pos;
        // position in records
        if (headerView != null) {
            position = pos - 1;
        }

        boolean isFooterPos = (footerView != null && position >= records.size());

        if (isFooterPos && footerView != null) {
            return footerView;
        }

        // The footer view itself is never reused as a record row, since it carries no
        // LiveRecordItemHolder tag.
        if (convertView != null && convertView != footerView) {
            view = convertView;
            holder = (LiveRecordItemHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.live_record_item, null);
            holder = new LiveRecordItemHolder(context, view);
            view.setTag(holder);
        }

        // Only the first record can show the live-now text in formatDuration.
        boolean isCurrent = (position == 0);
        // getItem takes the raw position because it subtracts the header itself.
        LiveRecordInfo record = (LiveRecordInfo) getItem(pos);
        if (holder == null) {
            return view;
        }

        if (record == null) {
            return view;
        }

        holder.dateView.setText(record.getLiveBeginDateString());
        holder.durationView.setText(formatDuration(isCurrent, record.getDuration()));
        return view;
    }
}
