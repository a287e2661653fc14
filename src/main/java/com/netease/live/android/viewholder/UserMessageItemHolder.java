/*
 * Caches the row's subject, time and read-state views at construction; the context argument is not
 * used. Only the read-state view is kept private, behind setRead.
 */
package com.netease.live.android.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.netease.live.android.R;

/**
 * Views of one user_message_item row: subject, post time and the unread mark.
 */
public class UserMessageItemHolder {
    public final TextView subjectView;
    public final TextView timeView;
    private final View readStateView;

    public UserMessageItemHolder(Context context, View view) {
        subjectView = (TextView) view.findViewById(R.id.main_message_title);
        timeView = (TextView) view.findViewById(R.id.main_message_date);
        readStateView = view.findViewById(R.id.main_message_read_state_text);
    }

    /**
     * The unread mark shows only while the message is unread.
     */
    public void setRead(boolean read) {
        // INVISIBLE rather than GONE keeps the mark's space, so the row layout does not shift when
        // a message becomes read.
        readStateView.setVisibility(read ? View.INVISIBLE : View.VISIBLE);
    }
}
