/*
 * Handles the ok choice of the intro editor's save prompt. The dialog is dismissed first, then the
 * activity's saveIntro runs.
 */
package com.netease.live.android.activity;

import android.view.View;

import com.netease.live.android.dialog.ConfirmDialog;

class SaveDialogListener implements View.OnClickListener {
	final IntroExitListener parent;
	final ConfirmDialog dialog;

	SaveDialogListener(IntroExitListener parent, ConfirmDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		parent.activity.saveIntro();
	}
}
