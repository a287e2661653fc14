/*
 * Animation listener that sets its view INVISIBLE when the animation ends. InteractiveGuideHelper
 * attaches it to the shrink-out step used when a hidden guide bar is first shown.
 */
package com.netease.live.android.helper;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAfterShowListener implements Animation.AnimationListener{
	final InteractiveGuideHelper outer;
	final View view;
	FadeOutAfterShowListener(InteractiveGuideHelper outer,View view){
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
