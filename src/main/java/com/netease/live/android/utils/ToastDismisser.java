/*
 * Runnable that ToastUtils posts to cancel its shared toast once the chosen delay has passed.
 */
package com.netease.live.android.utils;

final class ToastDismisser implements Runnable {
	@Override
	public void run() {
		ToastUtils.toast.cancel();
	}
}
