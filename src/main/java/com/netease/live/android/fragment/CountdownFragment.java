/*
 * Plays a short countdown by swapping images in one ImageView on a Handler timer, then hands off
 * when it ends. onResume shows the current frame and schedules the ticker for that frame's
 * duration. The ticker then advances frameIndex and either shows the next frame or ends the
 * countdown. Back presses and onStop cancel the pending tick, so no frame is shown after the
 * screen leaves.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.R;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.live.android.helper.FragmentHost;
import com.netease.live.android.provider.HelperProvider;

public class CountdownFragment extends BackHandledFragment {

	/**
	 * Images and durations are paired by index, so both arrays must stay the same length. A full
	 * run takes 500 + 500 + 500 + 250 = 1750 ms.
	 */
	static final int[] FRAME_IMAGES = {R.drawable.guide_start_num_3, R.drawable.guide_start_num_2, R.drawable.guide_start_num_1, R.drawable.guide_start_icon};
	static final long[] FRAME_DURATIONS = {500L, 500L, 500L, 250L};
	private Activity activity;
	FragmentManager fragmentManager;
	ImageView frameView;
	int frameIndex;
	final Handler handler = new Handler();
	final Runnable frameTicker = new CountdownTicker(this);
	FragmentHost liveHelper;
	
	@Override
	public boolean onBackPressed() {
		handler.removeCallbacks(frameTicker);
		return false;
	}
	@Override
	public boolean handleTouch(MotionEvent event) {
		return false;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		this.fragmentManager = getFragmentManager();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_countdown, null);
		frameView = (ImageView) v.findViewById(R.id.countdown_frames);
		// Resetting the index here restarts the countdown whenever the view is recreated.
		frameIndex = 0;
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Removing first stops a resume from queuing a second ticker next to one that is already
		// posted.
		handler.removeCallbacks(frameTicker);
		if (frameIndex < FRAME_IMAGES.length) {
			frameView.setImageResource(FRAME_IMAGES[frameIndex]);
			handler.postDelayed(frameTicker, FRAME_DURATIONS[frameIndex]);
		} else {
			// If every frame has already been shown, tick at once so the ticker's end branch runs.
			handler.post(frameTicker);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		liveHelper = ((HelperProvider) activity).getHelper();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		handler.removeCallbacks(frameTicker);
	}

}
