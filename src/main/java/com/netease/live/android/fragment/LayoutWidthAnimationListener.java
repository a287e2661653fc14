/*
 * When an animation ends, resets the gift board inside the right panel to a fixed width of 66.67
 * dp, converted to pixels for the current display.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.R;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.RelativeLayout.LayoutParams;

import com.netease.live.android.utils.DisplayUtils;

class LayoutWidthAnimationListener implements AnimationListener {

	final LiveInFragment fragment;
	
	LayoutWidthAnimationListener(LiveInFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		ViewGroup container = (ViewGroup) fragment.rightPanel.findViewById(R.id.gift_board);
		// The cast needs the gift board's parent to be a RelativeLayout, because only then are its
		// params RelativeLayout.LayoutParams.
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.width = DisplayUtils.dpToPx(fragment.roomActivity, 66.67F);
		container.setLayoutParams(lp);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

}
