/*
 * Callback pair for a dialog being shown and being dismissed.
 */
package com.netease.live.android.helper;

public interface DialogCallback {
	public void onShow();

	public void onDismiss();
}
