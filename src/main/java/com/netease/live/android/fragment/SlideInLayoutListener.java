/*
 * Runs once after the next layout pass to toggle the three gift buttons around the right panel's
 * gift button. If the right panel is hidden or the first button is already visible, it hands off
 * to hideGiftButtons. Otherwise it shows all three, optionally sliding each in from the gift
 * button's left edge over 500 ms. Either way it then unregisters itself.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.R;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import com.netease.live.android.animation.MotionAnimation;

class SlideInLayoutListener implements OnGlobalLayoutListener {

	final LiveInFragment fragment;
	final boolean animate;
	final ViewGroup container;
	
	SlideInLayoutListener(LiveInFragment fragment, boolean animate, ViewGroup container) {
		this.fragment = fragment;
		this.animate = animate;
		this.container = container;
	}
	
	@Override
	public void onGlobalLayout() {
		// Positions are read here because getLeft gives real values only after layout, which is
		// why this work waits for the global layout callback.
		View targetGiftButton = fragment.rightPanel.findViewById(R.id.gift);
		View buttonPanel1, buttonPanel2, buttonPanel3;
		buttonPanel1 = fragment.rightPanel.findViewById(R.id.gift_1);
		buttonPanel2 = fragment.rightPanel.findViewById(R.id.gift_2);
		buttonPanel3 = fragment.rightPanel.findViewById(R.id.gift_3);
		if (fragment.rightPanel.getVisibility() != View.VISIBLE || buttonPanel1.getVisibility() == View.VISIBLE) {
			fragment.hideGiftButtons(animate);
		} else {
			if (animate) {
				buttonPanel1.startAnimation(new MotionAnimation(0, 0, 500, targetGiftButton.getLeft(), 0, buttonPanel1.getLeft(), 0, 0, 1f, 0, 0, 0, 0));
				buttonPanel2.startAnimation(new MotionAnimation(0, 0, 500, targetGiftButton.getLeft(), 0, buttonPanel2.getLeft(), 0, 0, 1f, 0, 0, 0, 0));
				buttonPanel3.startAnimation(new MotionAnimation(0, 0, 500, targetGiftButton.getLeft(), 0, buttonPanel3.getLeft(), 0, 0, 1f, 0, 0, 0, 0));
			}
			buttonPanel1.setVisibility(View.VISIBLE);
			buttonPanel2.setVisibility(View.VISIBLE);
			buttonPanel3.setVisibility(View.VISIBLE);
		}
		// Removing itself makes the listener one-shot; without this, every later layout would
		// toggle the buttons again.
		container.getViewTreeObserver().removeGlobalOnLayoutListener(this);				
	}

}
