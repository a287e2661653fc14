/*
 * Auto focus callback that takes the picture once focusing ends, whether or not it succeeded, and
 * passes the result to the stored PictureCallback.
 */
package com.netease.live.android.helper;

import android.hardware.Camera;

class PictureAfterFocusCallback implements Camera.AutoFocusCallback {

	final CameraManager manager;
	final Camera.PictureCallback pictureCallback;

	PictureAfterFocusCallback(CameraManager manager,
			Camera.PictureCallback pictureCallback) {
		this.manager = manager;
		this.pictureCallback = pictureCallback;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		manager.takePictureNow(pictureCallback);
	}

}
