/*
 * On click, scrolls the message list to its last entry and removes the new-messages indicator from
 * the layout.
 */
package com.netease.live.android.view;

import android.view.View;

class MessageListClickListener implements View.OnClickListener {
	final LiveInAllMessageListView view;

	MessageListClickListener(LiveInAllMessageListView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		this.view.setSelection(this.view.adapter.getCount() - 1);
		this.view.newMessagesView.setVisibility(View.GONE);
	}
}
