/*
 * Ends a flower fade-out. It sets the group's click area back to the transparent drawable and
 * makes the animated view INVISIBLE, so the view still takes up its layout space. It ignores start
 * and repeat.
 */
package com.netease.live.android.view;

import android.view.View;
import android.view.animation.Animation;

import com.netease.live.android.R;

class FlowerFadeOutListener implements Animation.AnimationListener {
	final LiveInWelcomeFlowerViewGroup group;
	final View view;
	
	FlowerFadeOutListener(LiveInWelcomeFlowerViewGroup group, View view) {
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
