/*
 * Feeds special chat messages into two row layouts: message types 0 to 7 use an icon-plus-text
 * row, and every other type uses a text-only row. getView inflates a layout and stores a holder as
 * its tag on first use, then reads that tag back when a row is recycled. It then fills the row
 * with colour spans chosen by the message type.
 */
package com.netease.live.android.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.entity.SpecialInfoEntity;

import java.util.LinkedList;

class SpecialInfoAdapter extends BaseAdapter {
	/**
	 * The list is kept as passed in, so count and item lookups follow whatever the owner adds to
	 * it.
	 */
	private final LinkedList<SpecialInfoEntity> messages;
	final LiveInAllMessageListView listView;

	public SpecialInfoAdapter(LiveInAllMessageListView view, LinkedList<SpecialInfoEntity> messages) {
		this.listView = view;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		int viewType;
		// Types 0 to 7 map to view type 0 and all others to 1; these two values must match
		// getViewTypeCount so recycled rows fit.
		switch (messages.get(position).getType()) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			viewType = 0;
			break;
		default:
			viewType = 1;
		}
		return viewType;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		TextMessageHolder messageHolder = null;
		ImageMessageHolder imageMessageHolder = null;
		int type = getItemViewType(i);
		// A new row gets the layout and holder for its view type, and the holder is stored as the
		// tag for reuse.
		if (view == null) {
			switch (type) {
			case 0:
				view = LayoutInflater.from(this.listView.context).inflate(R.layout.h_live_specialview_image, null);
				imageMessageHolder = new ImageMessageHolder(this);
				imageMessageHolder.icon = (ImageView) view.findViewById(R.id.vip_icon);
				imageMessageHolder.content = (TextView) view.findViewById(R.id.vip_content);
				view.setTag(imageMessageHolder);
				break;
			case 1:
				view = LayoutInflater.from(this.listView.context).inflate(R.layout.h_live_specialview_text, null);
				messageHolder = new TextMessageHolder(this);
				messageHolder.text = (TextView) view.findViewById(R.id.vip_text);
				view.setTag(messageHolder);
				break;
			default:
				break;
			}
		} else {
			// The list only recycles rows of the same view type, so the tag cast matches the
			// holder made for that type.
			switch (type) {
			case 0:
				imageMessageHolder = (ImageMessageHolder) view.getTag();
				break;
			case 1:
				messageHolder = (TextMessageHolder) view.getTag();
				break;
			default:
				break;
			}
		}
		// Row content is read from the static LiveInAllMessageListView.messages list, while the
		// count and items come from the list passed to the constructor.
		SpecialInfoEntity entity = LiveInAllMessageListView.messages.get(i);
		switch (type) {
		case 0: {
			// Recycled rows still hold the previous text, and everything below appends, so the
			// text is cleared first.
			imageMessageHolder.content.setText("");
			SpannableString nickName = entity.getNickName();
			SpannableString content = entity.getContent();
			// Types 0 and 1 show a grey nickname followed by white content, with the vip icon.
			if (entity.getType() == 0 || entity.getType() == 1) {
				ForegroundColorSpan nickFgColorSpan = new ForegroundColorSpan(0xff999999);
				ForegroundColorSpan contentFgColorSpan = new ForegroundColorSpan(0xffffffff);
				nickName.setSpan(nickFgColorSpan, 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				content.setSpan(contentFgColorSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				imageMessageHolder.content.append(nickName);
				imageMessageHolder.content.append(content);
				imageMessageHolder.icon.setBackgroundResource(R.drawable.in_live_vip_msg_icon);
			} else {
				// Types 2 and 3 show the prefix, a space, the grey nickname, a space and the
				// suffix from resources; the entity's content is not shown.
				if (entity.getType() == 2 || entity.getType() == 3) {
					ForegroundColorSpan nickFgColorSpan = new ForegroundColorSpan(0xff999999);
					nickName.setSpan(nickFgColorSpan, 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					SpannableString prefix = new SpannableString(this.listView.context.getResources().getString(R.string.guard_open_msg_prefix));
					imageMessageHolder.content.append(prefix + " ");
					imageMessageHolder.content.append(nickName);
					imageMessageHolder.content.append(" " + new SpannableString(this.listView.context.getResources().getString(R.string.guard_open_msg_suffix)));
					imageMessageHolder.icon.setBackgroundResource(R.drawable.in_live_vip_msg_icon);
				} else if (entity.getType() == 6 || entity.getType() == 5 || entity.getType() == 7
						|| entity.getType() == 4) {
					// Types 4 to 7 colour both nickname and content in the same light yellow and
					// use the gift icon.
					ForegroundColorSpan nickFgColorSpan = new ForegroundColorSpan(0xfffeef8f);
					ForegroundColorSpan contentFgColorSpan = new ForegroundColorSpan(0xfffeef8f);
					content.setSpan(contentFgColorSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					nickName.setSpan(nickFgColorSpan, 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					imageMessageHolder.content.append(nickName);
					imageMessageHolder.content.append(content);
					imageMessageHolder.icon.setBackgroundResource(R.drawable.in_live_gift_msg_icon);
				}
			}
			break;
		}
		case 1: {
			// Text-only rows show just the content in grey after clearing the recycled text.
			messageHolder.text.setText("");
			SpannableString content = entity.getContent();
			ForegroundColorSpan fgColorSpan = new ForegroundColorSpan(0xff999999);
			content.setSpan(fgColorSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			messageHolder.text.append(content);
			break;
		}
		default:
			break;
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
}
