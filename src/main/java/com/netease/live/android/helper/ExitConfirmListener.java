/*
 * Handles the OK button of the warning dialog that ExitPromptTask shows: it dismisses that dialog
 * and then finishes the task's activity, unless the activity is null or already finishing.
 */
package com.netease.live.android.helper;

import android.view.View;

import com.netease.live.android.dialog.MessageDialog;

class ExitConfirmListener implements View.OnClickListener {
	final ExitPromptTask task;
	final MessageDialog dialog;
    ExitConfirmListener(ExitPromptTask task,MessageDialog dialog){
    	this.task = task;
    	this.dialog = dialog;
    }
	@Override
	public void onClick(View v) {
		if (task.activity!=null&&!task.activity.isFinishing()) {
			dialog.dismiss();
			task.activity.finish();
		}
	}

}
