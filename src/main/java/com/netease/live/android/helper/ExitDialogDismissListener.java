/*
 * When the exit dialog is dismissed, finishes the activity reached through ExitDialogRunnable's
 * outer object, skipping it when that activity is null or already finishing.
 */
package com.netease.live.android.helper;

import android.content.DialogInterface;

/**
 * Finishes the activity however the dialog is dismissed, not only through confirm.
 */
class ExitDialogDismissListener implements DialogInterface.OnDismissListener{
	final ExitDialogRunnable outer;
	ExitDialogDismissListener(ExitDialogRunnable outer){
		this.outer = outer;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		// The isFinishing check stops a later dismissal from calling finish again.
		if (outer.outer.activity != null && !outer.outer.activity.isFinishing()) {
			outer.outer.activity.finish();
		}
		
	}
}
