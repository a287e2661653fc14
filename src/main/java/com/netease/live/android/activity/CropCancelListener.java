/*
 * Closes the crop activity when the cancel control is clicked and does nothing else.
 */
package com.netease.live.android.activity;

import android.view.View;

class CropCancelListener implements View.OnClickListener {
	final AbstractCropActivity activity;

	CropCancelListener(AbstractCropActivity abstractCropActivity) {
		this.activity = abstractCropActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
