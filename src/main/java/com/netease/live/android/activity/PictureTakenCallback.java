/*
 * Receives the picture from the camera for MainActivity and hands the bytes to MainBitmapThread,
 * along with whether the rear camera is in use. With no data, or when isComing is false, it only
 * restores the title.
 */
package com.netease.live.android.activity;

import android.hardware.Camera;

class PictureTakenCallback implements Camera.PictureCallback {

	final MainActivity activity;

	PictureTakenCallback(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		if (MainActivity.isComing) {
			if (data != null) {
				new MainBitmapThread(activity, data, !activity.cameraManager.isFrontCamera()).start();
			} else {
				activity.setTitleHidden(false, true);
			}
		} else {
			activity.setTitleHidden(false, false);
		}
	}
}
