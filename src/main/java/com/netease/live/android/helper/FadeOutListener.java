/*
 * Animation listener that sets its view INVISIBLE once the animation ends. InteractiveGuideHelper
 * attaches it to the shrink-out step used when the guide bar was already visible.
 */
package com.netease.live.android.helper;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener{
	final InteractiveGuideHelper outer;
	final View view;
	FadeOutListener(InteractiveGuideHelper outer,View view){
		this.outer = outer;
		this.view = view;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
