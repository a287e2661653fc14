/*
 * Lists the logged-in anchor's past lives one page at a time. onCreate fills the header counts
 * from intent extras (0 when absent), lets the list pull only from its end and asks for page 1.
 * Each later pull, or a tap on a clickable tip, calls loadMoreRecords, which requests page pageNum
 * through ServerApi with LiveRecordLoadCallback. addRecords and showTip are package-private so
 * that the callback and listeners can update the list and the tip. pageNum advances only when a
 * page brings new records.
 */
package com.netease.live.android.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.netease.live.android.R;
import com.netease.live.android.adapter.LiveRecordAdapter;
import com.netease.live.android.entity.LiveRecordInfo;
import com.netease.live.android.entity.LoginAnchor;
import com.netease.live.android.helper.ServerApi;
import com.netease.live.android.settings.AnchorSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchor's past lives, 10 a page; pulling up loads the next page. The header shows the totals
 * passed in by Navigator.openLiveRecord.
 */
public class LiveRecordActivity extends BaseFragmentActivity implements View.OnClickListener {
	static final int PAGE_SIZE = 10;

	PullToRefreshListView refreshListView;
	/**
	 * The adapter is given this same list, so records added here show after the adapter is
	 * refreshed. contains relies on LiveRecordInfo equality.
	 */
	final List<LiveRecordInfo> recordList = new ArrayList<LiveRecordInfo>();
	LiveRecordAdapter adapter;
	/**
	 * Inflated once in onCreate as the end-of-list row.
	 */
	View endItem;
	private View tipsLayout;
	private TextView tipsText;
	/**
	 * Pages are counted from 1.
	 */
	private int pageNum = 1;

	/**
	 * Adds the records not listed yet (records are equal by start time); a page that brought any
	 * moves the next request on to the following page.
	 */
	void addRecords(List<LiveRecordInfo> records) {
		boolean added = false;
		for (LiveRecordInfo record : records) {
			// contains scans the whole list, so merging 10 records into 50 takes up to 500
			// comparisons.
			if (!recordList.contains(record)) {
				recordList.add(record);
				added = true;
			}
		}
		// If page 2 brings only records already listed, pageNum stays 2 and the next pull asks for
		// page 2 again.
		if (added) {
			pageNum++;
		}
	}

	/**
	 * A resource id of 0 hides the tip. A clickable tip loads again when tapped.
	 */
	void showTip(int resId, boolean clickable) {
		if (resId > 0) {
			tipsText.setText(resId);
			// A tip that is not clickable gets no listener, so tapping it does nothing.
			tipsLayout.setOnClickListener(clickable ? this : null);
			tipsLayout.setVisibility(View.VISIBLE);
		} else {
			tipsLayout.setVisibility(View.GONE);
			tipsLayout.setOnClickListener(null);
		}
	}

	void loadMoreRecords() {
		// Without a logged-in anchor nothing is requested, and the pull indicator is ended here
		// instead of by a callback.
		if (!AnchorSession.getInstance().hasAnchorUser()) {
			refreshListView.onRefreshComplete();
			return;
		}
		LoginAnchor anchor = AnchorSession.getInstance().getAnchor();
		ServerApi.fetchAnchorRecords(anchor.getUserId(), anchor.getUserNum(), pageNum, PAGE_SIZE,
				new LiveRecordLoadCallback(this));
	}

	@Override
	public void onClick(View v) {
		if (v == tipsLayout) {
			loadMoreRecords();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_record);

		((TextView) findViewById(R.id.live_count)).setText(String.valueOf(getIntent().getLongExtra("liveCount", 0)));
		((TextView) findViewById(R.id.live_total_time)).setText(String.valueOf(getIntent().getLongExtra("liveTotalTime", 0)));
		((TextView) findViewById(R.id.followed_count)).setText(String.valueOf(getIntent().getLongExtra("followedCount", 0)));
		tipsLayout = findViewById(R.id.tips_layout);
		tipsText = (TextView) findViewById(R.id.tips);

		refreshListView = (PullToRefreshListView) findViewById(R.id.records_list);
		// Only pulling from the end is allowed: the list loads further pages and has no
		// pull-to-refresh at the top.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshListView.setOnRefreshListener(new LiveRecordRefreshListener(this));
		refreshListView.setOnScrollListener(new LiveRecordScrollListener(this));
		endItem = LayoutInflater.from(this).inflate(R.layout.live_record_no_more_item, null);
		adapter = new LiveRecordAdapter(this, recordList);
		refreshListView.setAdapter(adapter);

		// The tip starts hidden before the first load.
		showTip(0, false);
		loadMoreRecords();
	}
}
