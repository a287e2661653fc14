/*
 * Start button with three looks: reset (idle), ready, and animating (disabled, with a running
 * frame animation). Each method sets the status text, the animation image, the enabled flag, the
 * background, the flame view's background and the optional extra view together, and records the
 * look in state. The child views are bound in onFinishInflate and must exist before any show or
 * reset call.
 */
package com.netease.live.android.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.live.android.R;

public class LiveReadyStart extends FrameLayout {

	private TextView statusText;
	private ImageView animationView;
	private AnimationDrawable loadingAnimation;
	private View extraView;
	/**
	 * 0 for reset, 1 for ready, 2 for animating. It starts at 0, so isIdle is true before any
	 * call.
	 */
	private int state;

	public LiveReadyStart(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public void showReady() {
		statusText.setVisibility(View.VISIBLE);
		animationView.setVisibility(View.GONE);
		// loadingAnimation is set only by showAnimating, so it is null until that has run.
		if (loadingAnimation != null && loadingAnimation.isRunning()) {
			loadingAnimation.stop();
		}
		setEnabled(true);
		setBackgroundResource(R.drawable.btn_lantern_bg);
		findViewById(R.id.live_start_flame).setBackgroundResource(
				R.drawable.flame);
		if (extraView != null) {
			extraView.setVisibility(View.VISIBLE);
		}
		state = 1;
	}

	public void setExtraView(View view) {
		extraView = view;
	}

	public void showAnimating() {
		statusText.setVisibility(View.INVISIBLE);
		animationView.setVisibility(View.VISIBLE);
		// The image's drawable must be an AnimationDrawable. It is kept so showReady and reset can
		// stop it.
		loadingAnimation = (AnimationDrawable) animationView.getDrawable();
		loadingAnimation.start();
		setEnabled(false);
		setBackgroundResource(R.drawable.btn_stream);
		findViewById(R.id.live_start_flame).setBackgroundResource(
				R.drawable.stream_livebar);
		state = 2;
	}

	/**
	 * Unlike showReady, this also restores the status text and hides the extra view.
	 */
	public void reset() {
		statusText.setVisibility(View.VISIBLE);
		statusText.setText(R.string.my_start_game);
		animationView.setVisibility(View.GONE);
		if (loadingAnimation != null && loadingAnimation.isRunning()) {
			loadingAnimation.stop();
		}
		setEnabled(true);
		setBackgroundResource(R.drawable.btn_lantern_bg_disable);
		findViewById(R.id.live_start_flame).setBackgroundResource(
				R.drawable.position_offflame);
		if (extraView != null) {
			extraView.setVisibility(View.GONE);
		}
		state = 0;
	}

	public void hideExtra() {
		if (extraView != null) {
			extraView.setVisibility(View.GONE);
		}
	}

	/**
	 * True while the extra view is not shown (or there is none).
	 */
	public boolean isExtraHidden() {
		return extraView == null || extraView.getVisibility() != View.VISIBLE;
	}

	public boolean isIdle() {
		return state == 0;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		statusText = (TextView) findViewById(R.id.live_start_status_text);
		animationView = (ImageView) findViewById(R.id.live_starting_image_view);
	}

}
