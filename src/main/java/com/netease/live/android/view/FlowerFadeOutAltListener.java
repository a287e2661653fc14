/*
 * When the fade-out animation ends, sets the group's click area background to the transparent
 * drawable and hides the faded view. INVISIBLE keeps the view's space in the layout. Start and
 * repeat events do nothing.
 */
package com.netease.live.android.view;

import android.view.View;
import android.view.animation.Animation;

import com.netease.live.android.R;

class FlowerFadeOutAltListener implements Animation.AnimationListener {
	final LiveInWelcomeFlowerViewGroup group;
	final View view;
	
	FlowerFadeOutAltListener(LiveInWelcomeFlowerViewGroup group, View view) {
		this.group = group;
		this.view = view;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		this.group.clickArea.setBackgroundResource(R.drawable.transparent_drawable);
		this.view.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
}
