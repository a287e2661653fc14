/*
 * Once a flip passes its midpoint, shows the chat panel, hides the panel view and sets the menu
 * label to hide panel.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.R;
import android.view.View;

import com.netease.live.android.animation.FlipListener;

class ShowPanelOnTransition implements FlipListener {

	final LiveInFragment fragment;
	
	ShowPanelOnTransition(LiveInFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onProgress(float progress) {
		// Checked on every progress callback; the swap happens once progress is above 0.5.
		if (progress > .5f) {
			fragment.chatPanel.setVisibility(View.VISIBLE);
			fragment.panelView.setVisibility(View.GONE);
			fragment.menuText.setText(R.string.hide_panel);
		}
	}

}
