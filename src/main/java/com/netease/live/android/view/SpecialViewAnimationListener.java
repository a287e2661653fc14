/*
 * When a special view's animation ends, hides the view, clears its tag and posts a RemoveViewTask
 * to the group's handler. The task removes the view from the group 100 ms later.
 */
package com.netease.live.android.view;

import android.view.View;
import android.view.animation.Animation;

class SpecialViewAnimationListener implements Animation.AnimationListener{
	final LiveInChatSpecialViewGroup group;
	final LiveInChatSpecialView view;

	SpecialViewAnimationListener(LiveInChatSpecialViewGroup group, LiveInChatSpecialView view){
		this.group = group;
		this.view = view;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.INVISIBLE);
		view.setTag(null);
		// Removal is posted rather than done inside the animation callback.
		group.getHandler().postDelayed(new RemoveViewTask(this), 100);
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
