/*
 * Asks, on leaving the intro editor, whether to save. Ok saves through SaveDialogListener and no
 * exits through ExitConfirmListener, and both reach the activity through this listener and share
 * one dialog.
 */
package com.netease.live.android.activity;

import android.view.View;

import com.netease.live.android.R;
import com.netease.live.android.dialog.ConfirmDialog;

class IntroExitListener implements View.OnClickListener {
	final MineEditIntroActivity activity;

	IntroExitListener(MineEditIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setTitleText(R.string.save_about).setConfirmButton(R.string.ok, new SaveDialogListener(this, dialog))
				.setCancelButton(R.string.no, new ExitConfirmListener(this, dialog)).show();

	}
}
