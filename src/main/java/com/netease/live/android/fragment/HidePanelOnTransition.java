/*
 * Once a flip passes its midpoint, hides the chat panel, shows the panel view and sets the menu
 * label to show panel.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.R;
import android.view.View;

import com.netease.live.android.animation.FlipListener;

class HidePanelOnTransition implements FlipListener {

	final LiveInFragment fragment;
	
	HidePanelOnTransition(LiveInFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onProgress(float progress) {
		// This runs on every progress update above 0.5 and sets the same values each time.
		if (progress > .5f) {
			fragment.chatPanel.setVisibility(View.GONE);
			fragment.panelView.setVisibility(View.VISIBLE);
			fragment.menuText.setText(R.string.show_panel);
		}
	}

}
