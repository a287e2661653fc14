/*
 * Finds the row's date and duration text views once, at construction, so the row can be filled
 * without searching again; the context argument is not used.
 */
package com.netease.live.android.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.netease.live.android.R;

/**
 * Views of one live_record_item row: start date and duration.
 */
public class LiveRecordItemHolder {
    public final TextView dateView;
    public final TextView durationView;

    public LiveRecordItemHolder(Context context, View view) {
        dateView = (TextView) view.findViewById(R.id.live_record_start_time_date);
        durationView = (TextView) view.findViewById(R.id.live_record_duration);
    }
}
