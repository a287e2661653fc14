/*
 * Lists user messages, one row per entry in the held list, showing subject, post time and read
 * state. getView binds each row through a UserMessageItemHolder kept in the view tag. The list can
 * be read or swapped through getMessages and setMessages.
 */
package com.netease.live.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.live.android.R;
import com.netease.live.android.entity.UserMessageItemInfo;
import com.netease.live.android.viewholder.UserMessageItemHolder;

import java.util.List;

public class UserMessageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<UserMessageItemInfo> messages;

    public UserMessageAdapter(Context context,
            List<UserMessageItemInfo> messages) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.messages = messages;
    }

    /**
     * Returns the held list itself, so changes to it affect what the adapter shows after the next
     * rebind.
     */
    public List<UserMessageItemInfo> getMessages() {
        return messages;
    }

    /**
     * Does not call notifyDataSetChanged, so a caller must do that for the view to pick up the new
     * list.
     */
    public void setMessages(List<UserMessageItemInfo> messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, so getView is never asked for a row, which is why it reads
        // messages without a null check.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messages != null ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        UserMessageItemHolder holder = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.user_message_item, null);
            holder = new UserMessageItemHolder(context, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (UserMessageItemHolder) view.getTag();
        }

        UserMessageItemInfo info = messages.get(position);
        holder.subjectView.setText(info.getmSubject());
        holder.timeView.setText(info.getmPostTime());
        holder.setRead(info.ismRead());

        return view;
    }

}
