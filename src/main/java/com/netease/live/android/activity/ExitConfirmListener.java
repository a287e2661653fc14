/*
 * Handles the no choice of the intro editor's save prompt. It dismisses the dialog, then closes
 * the activity without saving.
 */
package com.netease.live.android.activity;

import android.view.View;

import com.netease.live.android.dialog.ConfirmDialog;

class ExitConfirmListener implements View.OnClickListener {
	final ConfirmDialog dialog;
	final IntroExitListener parent;

	ExitConfirmListener(IntroExitListener parent, ConfirmDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		parent.activity.finish();
	}
}
