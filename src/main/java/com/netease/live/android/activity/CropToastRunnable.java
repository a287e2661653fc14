/*
 * Shows a long toast with the image-upload failure string. As a Runnable it can be posted to a
 * Looper thread, which Toast.makeText needs.
 */
package com.netease.live.android.activity;

import android.widget.Toast;

import com.netease.live.android.R;

class CropToastRunnable implements Runnable {
	final AbstractCropActivity activity;

	CropToastRunnable(AbstractCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(this.activity,
				R.string.massage_imgUpload_fail, Toast.LENGTH_LONG)
				.show();
	}
}
