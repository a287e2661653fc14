/*
 * A ListView of channel messages kept in a static list capped at 200 entries. appendMessage
 * inserts a time entry when more than five minutes have passed since the previous message, then
 * adds the message and refreshes the adapter. It then either scrolls to the end or shows a
 * new-messages button found in the parent. Scroll state changes keep auto-scroll on only while the
 * last item is visible. A hint view in the parent is visible only while there are no messages.
 */
package com.netease.live.android.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.entity.SpecialInfoEntity;
import com.netease.live.android.utils.DateUtils;

import java.util.LinkedList;

/**
 * 显示频道全部消息
 */
public class LiveInAllMessageListView extends ListView implements
		AbsListView.OnScrollListener {
	final Context context;
	private TextView hintView;

	/**
	 * The list is static and shared by every instance. It outlives the view until clearMessages.
	 * Each instance has its own adapter over it, so no adapter keeps an earlier view.
	 */
	static LinkedList<SpecialInfoEntity> messages;
	SpecialInfoAdapter adapter;

	/**
	 * Static and starting at 0, so the first append ever made always inserts a time entry.
	 */
	private static long lastMessageTime;
	/**
	 * Static, so it is shared by every instance.
	 */
	private static boolean autoScroll;
	private static final int DEFAULT_MESSAGES_NUM = 200;
	/**
	 * 300000 ms, that is, five minutes.
	 */
	private static final int SHOW_TIME_SPAN = 5 * 60 * 1000;

	View newMessagesView;

	public LiveInAllMessageListView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public LiveInAllMessageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public LiveInAllMessageListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	/**
	 * Drops the oldest entry once the list holds 200, so its size never exceeds 200; time entries
	 * count toward the cap.
	 */
	private void addMessage(SpecialInfoEntity message) {
		if (messages.size() >= DEFAULT_MESSAGES_NUM)
			messages.pollFirst();
		messages.add(message);
	}

	private void init() {
		setOnScrollListener(this);
		// A new instance reuses the existing list and makes its own adapter, which resets
		// autoScroll.
		if (messages == null)
			messages = new LinkedList<SpecialInfoEntity>();
		if (adapter == null) {
			adapter = new SpecialInfoAdapter(this, messages);
			autoScroll = true;
		}
		setAdapter(adapter);
	}

	/**
	 * Empties and drops the shared list and this instance's adapter; the next instance's init
	 * builds fresh ones.
	 */
	public void clearMessages() {
		messages.clear();
		messages =null;
		adapter = null;
	}

	public void updateHint(int watchersCount) {
		if (getParent() != null) {
			// Cached so appendMessage can toggle the hint; appendMessage touches it only after
			// this has found it.
			hintView = (TextView) ((ViewGroup) getParent())
					.findViewById(R.id.live_in_all_message_hint);
			// More than one watcher selects no_other_message; one or none selects no_message.
			if (watchersCount > 1)
				hintView.setText(R.string.no_other_message);
			else
				hintView.setText(R.string.no_message);
			if (messages != null && messages.size() > 0)
				hintView.setVisibility(View.GONE);
			else
				hintView.setVisibility(View.VISIBLE);
		}
	}

	public void appendMessage(SpecialInfoEntity message) {
		// 超过时间间隔时先插入一条时间消息
		if (System.currentTimeMillis() - lastMessageTime > SHOW_TIME_SPAN) {
			SpecialInfoEntity timeInfo = new SpecialInfoEntity();
			timeInfo.setType(-1);
			timeInfo.setContent(new SpannableString(DateUtils.formatDateSafe(
					System.currentTimeMillis(), "HH:mm")));
			addMessage(timeInfo);
		}
		// Set after the check, so the gap is measured between consecutive appends.
		lastMessageTime = System.currentTimeMillis();
		addMessage(message);
		adapter.notifyDataSetChanged();

		if (autoScroll)
			smoothScrollToPosition(adapter.getCount() - 1);
		else {
			if (getParent() != null) {
				newMessagesView = ((ViewGroup) getParent())
						.findViewById(R.id.new_messages_btn);
				if (newMessagesView != null) {
					newMessagesView.setVisibility(View.VISIBLE);
					newMessagesView
							.setOnClickListener(new MessageListClickListener(
									this));
				}
			}
		}

		if (hintView != null) {
			if (messages != null && messages.size() > 0)
				hintView.setVisibility(View.GONE);
			else
				hintView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// All three states are handled alike: any scroll state change re-checks whether the end of
		// the list is showing.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			int lastVisibleIndex = this.getLastVisiblePosition();
			// Auto-scroll resumes only when the last visible position is the final item.
			if (lastVisibleIndex == getCount() - 1) {
				autoScroll = true;
				if (newMessagesView != null)
					newMessagesView.setVisibility(View.GONE);
			} else {
				autoScroll = false;
			}
			break;
		default:
			break;
		}
	}
}
