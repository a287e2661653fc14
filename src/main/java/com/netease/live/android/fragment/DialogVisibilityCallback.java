/*
 * Hides the live container while a dialog is showing and shows it again when the dialog is
 * dismissed.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.R;
import android.view.View;

import com.netease.live.android.helper.DialogCallback;

class DialogVisibilityCallback implements DialogCallback {

	final LiveInFragment fragment;
	
	DialogVisibilityCallback(LiveInFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onShow() {
		// Does nothing once the activity is gone or finishing, or when the layout has no live
		// container view; onDismiss applies the same guard.
		if (fragment.roomActivity != null && !fragment.roomActivity.isFinishing()) {
			View giftContainer = fragment.roomActivity.findViewById(R.id.live_container);
			if (giftContainer != null) giftContainer.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onDismiss() {
		if (fragment.roomActivity != null && !fragment.roomActivity.isFinishing()) {
			View giftContainer = fragment.roomActivity.findViewById(R.id.live_container);
			if (giftContainer != null) giftContainer.setVisibility(View.VISIBLE);
		}
	}

}
