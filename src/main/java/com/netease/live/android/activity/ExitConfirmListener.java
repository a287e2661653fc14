package com.netease.live.android.activity;

import android.view.View;

import com.netease.live.android.dialog.ConfirmDialog;

class ExitConfirmListener implements View.OnClickListener {
	final ConfirmDialog dialog;
	final IntroExitListener parent;

	ExitConfirmListener(IntroExitListener liveMineEditIntroActivity, ConfirmDialog dialog) {
		this.parent = liveMineEditIntroActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		parent.activity.finish();
	}
}
