/*
 * Clears the helper's dialog reference on dismissal, so the next togglePrompt call builds a fresh
 * dialog.
 */
package com.netease.live.android.helper;

import android.content.DialogInterface;

class PromptClearListener implements DialogInterface.OnDismissListener {

	final PromptDialogHelper owner;

	PromptClearListener(PromptDialogHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.dialog = null;
	}
}
