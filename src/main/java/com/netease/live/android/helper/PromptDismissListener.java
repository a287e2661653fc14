/*
 * OK-button handler that dismisses the helper's current dialog, which in turn fires
 * PromptClearListener.
 */
package com.netease.live.android.helper;

import android.view.View;

class PromptDismissListener implements View.OnClickListener {

	final PromptDialogHelper owner;

	PromptDismissListener(PromptDialogHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
	}
}
