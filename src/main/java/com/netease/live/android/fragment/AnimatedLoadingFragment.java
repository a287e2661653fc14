/*
 * Shows a loading screen with retry, quit and re-enter buttons, and a frame animation that runs
 * while a retry is pending. The activity is kept on attach and the helper is taken from it in
 * onStart. Retry starts the animation and asks the helper to report room users. Re-enter logs a
 * quit-after-live tracking event, starts the animation and tells the helper the room ended. Quit
 * pops the back stack, and onStop stops the animation.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.R;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.live.android.helper.LiveFragmentsHelper;
import com.netease.live.android.provider.HelperProvider;
import com.netease.live.android.utils.TrackerEvents;

public class AnimatedLoadingFragment extends BackHandledFragment implements OnClickListener {
	private Activity activity;
	private FragmentManager fragmentManager;
	private ImageView loadingView;
	private AnimationDrawable animation;
	private LiveFragmentsHelper helper;
	
	/**
	 * Shows the spinner and starts its drawable, which must be an AnimationDrawable or the cast
	 * throws.
	 */
	private void startAnimation() {
		loadingView.setVisibility(View.VISIBLE);
		animation = (AnimationDrawable) loadingView.getDrawable();
		animation.start();
	}
	
	/**
	 * Hides the spinner and stops its drawable, so a pending retry animation does not keep running
	 * off screen.
	 */
	private void stopAnimation() {
		loadingView.setVisibility(View.GONE);
		animation = (AnimationDrawable) loadingView.getDrawable();
		animation.stop();
	}

	/**
	 * Returns false here and in handleTouch, so neither back presses nor touches are consumed by
	 * this screen.
	 */
	@Override
	public boolean onBackPressed() {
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
    public void onClick(View view) {
        switch (view.getId()) {
	        case R.id.retry_button:
	        	startAnimation();
	        	helper.reportRoomUsers();
	        	break;
	        case R.id.quit_button:
	        	fragmentManager.popBackStack();
	        	break;
	        case R.id.retry_enter_button:
	        	TrackerEvents.trackQuitAfterLive();
	        	startAnimation();
	        	helper.notifyRoomEnd();
	        	break;
        }
    }
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_end_loading, null);

        v.findViewById(R.id.retry_enter_button).setOnClickListener(this);
        v.findViewById(R.id.retry_button).setOnClickListener(this);
        v.findViewById(R.id.quit_button).setOnClickListener(this);
        
        loadingView = (ImageView) v.findViewById(R.id.loading_bun);
        // The spinner starts hidden and appears only when the retry or re-enter button starts the
        // animation.
        loadingView.setVisibility(View.GONE);
                
        return v;
    }

	@Override
	public void onStart() {
		super.onStart();
		// The host activity must implement HelperProvider and return a LiveFragmentsHelper, or
		// these casts throw.
		helper = (LiveFragmentsHelper) ((HelperProvider) activity).getHelper();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		stopAnimation();
	}
}
