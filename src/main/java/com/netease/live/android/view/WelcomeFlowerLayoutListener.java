/*
 * Once layout gives the content a height, starts the flower animation with that height. It then
 * unregisters itself, so only the first layout pass counts.
 */
package com.netease.live.android.view;

import android.view.ViewTreeObserver;

class WelcomeFlowerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	final LiveInWelcomeFlowerViewGroup group;
	
	WelcomeFlowerLayoutListener(LiveInWelcomeFlowerViewGroup group){
		this.group = group;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		int contentHeight = group.contentLayout.getHeight();
		// A zero height skips the animation, and the listener is still removed below.
		if (contentHeight > 0)
			group.animateFlower(this.group.contentLayout, contentHeight);
		this.group.contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
