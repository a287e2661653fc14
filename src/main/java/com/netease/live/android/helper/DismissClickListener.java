/*
 * Confirm-button handler that dismisses NetworkMonitor's current loading dialog; it expects that
 * field to be non-null when clicked.
 */
package com.netease.live.android.helper;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final NetworkMonitor owner;

	DismissClickListener(NetworkMonitor owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.loadingDialog.dismiss();
	}

}
