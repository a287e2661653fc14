/*
 * Clears NetworkMonitor's loadingDialog reference on dismiss, so the next showLoading builds a new
 * dialog.
 */
package com.netease.live.android.helper;

import android.content.DialogInterface;

class ClearLoadingListener implements DialogInterface.OnDismissListener {

	final NetworkMonitor owner;

	ClearLoadingListener(NetworkMonitor owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.loadingDialog = null; // 关闭对话框
	}

}
