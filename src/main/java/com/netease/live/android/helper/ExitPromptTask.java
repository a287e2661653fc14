/*
 * Delayed job posted by LiveExitHelper: it first reports any incompletely ended room, then shows a
 * warning dialog that back and outside touches cannot cancel, whose OK button or dismissal
 * finishes the activity.
 */
package com.netease.live.android.helper;

import android.app.Activity;

import com.netease.live.android.R;
import com.netease.live.android.dialog.MessageDialog;

class ExitPromptTask implements Runnable {

	final LiveExitHelper owner;
	final Activity activity;
	
    ExitPromptTask(LiveExitHelper owner,Activity activity) {
    	this.owner = owner;
    	this.activity = activity;
	}
	@Override
	public void run() {
		// Runs before the activity check, so the report is sent even when the activity is gone or
		// finishing.
		owner.reportLastRoom();
		if (activity==null||activity.isFinishing()) {
			return;
		}
		final MessageDialog dialog = new MessageDialog(activity);
		dialog.setTitleText(R.string.dialog_waring);
		dialog.setMessage(R.string.exception_occurs);
		dialog.setConfirmButton(R.string.dialog_ok, new ExitConfirmListener(this,dialog));
		dialog.setOnDismissListener(new ExitDismissListener(this));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
