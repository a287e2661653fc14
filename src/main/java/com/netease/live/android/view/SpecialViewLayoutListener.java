/*
 * Waits for a new special view's first layout pass, then has the group slide its children by the
 * view's measured height. A height of zero skips the slide.
 */
package com.netease.live.android.view;

import android.view.ViewTreeObserver;

class SpecialViewLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final LiveInChatSpecialViewGroup group;
	final LiveInChatSpecialView view;

	SpecialViewLayoutListener(LiveInChatSpecialViewGroup group,
			LiveInChatSpecialView view) {
		this.group = group;
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {

		int height = view.getHeight();
		if (height > 0) {
			group.slideChildren(view, height);
		}

		// Removing the listener here means it runs on one layout pass only.
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
