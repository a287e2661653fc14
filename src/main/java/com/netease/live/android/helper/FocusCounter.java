/*
 * Auto focus callback that only counts successful focus results into CameraManager.focusCount;
 * failures change nothing.
 */
package com.netease.live.android.helper;

import android.hardware.Camera;

class FocusCounter implements Camera.AutoFocusCallback {

	final CameraManager manager;

	FocusCounter(CameraManager manager) {
		this.manager = manager;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (success) {
			manager.focusCount += 1;
		}
	}

}
