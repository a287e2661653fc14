/*
 * Countdown overlay holding a 3-2-1 icon sequence, one interval per icon, a handler and a
 * completion callback. dismiss ends the countdown: pending handler messages with what 100 are
 * dropped, the view hides, and the callback is told whether the countdown succeeded.
 */
package com.netease.live.android.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.netease.live.android.R;

public class MainCountDownView extends FrameLayout implements View.OnClickListener {

	/**
	 * Shown in this order; intervals has one entry per icon.
	 */
	public static final int[] iconIds = new int[] { R.drawable.countdown_3,
			R.drawable.countdown_2, R.drawable.countdown_1 };

	static final long[] intervals = new long[] { 1000, 1000, 1000 };

	final Handler handler = new CountDownHandler(this);

	ImageView iconView;
	int index;

	private CountDownCallback listener;

	public MainCountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void dismiss(boolean success) {
		handler.removeMessages(100);
		setVisibility(View.INVISIBLE);
		setOnClickListener(null);
		// The callback is cleared after use, so a second dismiss does not report again.
		if (listener != null) {
			listener.onFinished(success);
			listener = null;
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The first child must be the ImageView.
		iconView = (ImageView) getChildAt(0);
	}
}
