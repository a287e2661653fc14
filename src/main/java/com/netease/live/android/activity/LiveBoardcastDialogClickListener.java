/*
 * Confirm-button listener for the broadcast message dialog; a tap dismisses that dialog and does
 * nothing else.
 */
package com.netease.live.android.activity;

import android.view.View;

import com.netease.live.android.dialog.MessageDialog;

class LiveBoardcastDialogClickListener implements View.OnClickListener {
	final LiveBoardcastMessageHandler parent;
	final MessageDialog dialog;

	LiveBoardcastDialogClickListener(LiveBoardcastMessageHandler parent,
			MessageDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
