/*
 * Finishes ExitPromptTask's activity whenever the warning dialog is dismissed, from the OK button
 * or any other path; a null or finishing activity is left alone.
 */
package com.netease.live.android.helper;

import android.content.DialogInterface;

class ExitDismissListener implements DialogInterface.OnDismissListener {
	final ExitPromptTask task;

	ExitDismissListener(ExitPromptTask task) {
		this.task = task;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (task.activity!=null&&!task.activity.isFinishing()) {
			task.activity.finish();
		}
	}

}
