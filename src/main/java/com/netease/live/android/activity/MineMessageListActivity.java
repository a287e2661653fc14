/*
 * Shows the announcement list. Messages are fetched when the screen is created, with a loading
 * tip, and again on every start, silently. ReadAnnounceTracker sorts them and sets their read
 * flags. They are shown through one UserMessageAdapter made on the first response and reused after
 * that. Tapping a message marks it read and opens it as a web page or as text.
 */
package com.netease.live.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.adapter.UserMessageAdapter;
import com.netease.live.android.entity.UserMessageItemInfo;
import com.netease.live.android.helper.ServerApi;
import com.netease.live.android.settings.ReadAnnounceTracker;
import com.netease.live.android.utils.LiveJsonParser;
import com.netease.live.android.utils.Logger;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class MineMessageListActivity extends BaseFragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListView listView;
	private TextView tipView;
	private View loadMoreView;
	private UserMessageAdapter adapter;
	/**
	 * Keeps announcement read state across visits; used to sort, flag and mark messages.
	 */
	private ReadAnnounceTracker messageStore;

	private void initViews() {
		listView = (ListView) findViewById(R.id.message_list);
		loadMoreView = findViewById(R.id.load_more_ctn);
		tipView = (TextView) findViewById(R.id.load_more);
		listView.setOnItemClickListener(this);

		// The header takes list position 0, so item clicks subtract the header count before
		// indexing messages.
		View header = LayoutInflater.from(this).inflate(R.layout.header_user_message_list, null);
		listView.addHeaderView(header);
	}

	final void handleLoadMessagesResponse(int statusCode, final Header[] headers, final JSONObject response) {
		Logger.logInfo(getClass(), "handleLoadMessagesResponse", "response : " + response.toString());
		List<UserMessageItemInfo> messages = LiveJsonParser.parseAnnounces(this, response);
		// Sorting and read flags are applied before the list reaches the adapter.
		messageStore.sortById(messages);
		messageStore.refreshReadFlags(messages);
		// The first response creates and attaches the adapter; later ones swap its data and
		// notify.
		if (adapter == null) {
			adapter = new UserMessageAdapter(this, messages);
			listView.setAdapter(adapter);
		} else {
			adapter.setMessages(messages);
			adapter.notifyDataSetChanged();
		}
		if (messages.size() > 0) {
			showTip(0, false);
		} else {
			showTip(R.string.list_empty, true);
		}
	}

	private void loadMessages(boolean showProgress) {
		if (showProgress) {
			showTip(R.string.loading_progress, false);
		}
		ServerApi.fetchAnnouncements(new MessageListCallback(this));
	}

	/**
	 * A positive resource id shows the tip row with that text, and a clickable tip reloads with
	 * progress when tapped. An id of 0 hides the row and removes its click listener.
	 */
	public void showTip(int textResId, boolean clickable) {
		if (textResId > 0) {
			tipView.setText(textResId);
			if (clickable) {
				loadMoreView.setOnClickListener(this);
			}
			loadMoreView.setVisibility(View.VISIBLE);
		} else {
			loadMoreView.setVisibility(View.GONE);
			loadMoreView.setOnClickListener(null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.load_more_ctn:
			loadMessages(true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_message_list);
		messageStore = new ReadAnnounceTracker(this);
		initViews();
		loadMessages(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter != null) {
			List<UserMessageItemInfo> messages = adapter.getMessages();
			// Converts the list position to a message index; a tap on the header gives a negative
			// index and is ignored.
			position = position - listView.getHeaderViewsCount();
			if (messages != null && position >= 0) {
				UserMessageItemInfo message = messages.get(position);
				// Read state is stored in the tracker and also set on the item the adapter holds.
				if (!message.ismRead()) {
					messageStore.markRead(message);
					message.setmRead(true);
				}

				// A non-empty link opens in SpecialActivity. Failing that, a body starting with
				// "http" is used as the page address. Anything else is shown as subject and body
				// in MessageShowingActivity.
				if (!TextUtils.isEmpty(message.getmLink())) {
					Intent intent = new Intent(this, SpecialActivity.class);
					intent.putExtra("title", message.getmSubject());
					intent.putExtra("url", message.getmLink());
					startActivity(intent);
				} else if (message.getmBody() != null && message.getmBody().startsWith("http")) {
					Intent intent = new Intent(this, SpecialActivity.class);
					intent.putExtra("title", message.getmSubject());
					intent.putExtra("url", message.getmBody());
					startActivity(intent);
				} else {
					Intent intent = new Intent(this, MessageShowingActivity.class);
					intent.putExtra("id", message.getmId());
					intent.putExtra("subject", message.getmSubject());
					intent.putExtra("body", message.getmBody());
					startActivity(intent);
				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Silent reload each time the screen becomes visible, which includes right after onCreate.
		loadMessages(false);
	}
}
