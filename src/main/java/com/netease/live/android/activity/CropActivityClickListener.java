/*
 * Click listener for the confirm-crop control; each tap calls the crop activity's uploadCrop, so
 * repeated taps call it again each time.
 */
package com.netease.live.android.activity;

import android.view.View;

/**
 * 确定裁剪
 */
class CropActivityClickListener implements
		View.OnClickListener {
	final AbstractCropActivity activity;

	CropActivityClickListener(AbstractCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.uploadCrop();
	}
}
