/*
 * Applies a loaded splash image to the activity's logo view. Start, failure and cancel events are
 * ignored, so whatever the logo already shows stays in place.
 */
package com.netease.live.android.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SplashImageLoadListener implements ImageLoadingListener {
	final SplashDataCallback owner;

	SplashImageLoadListener(SplashDataCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// A bitmap with zero width is skipped and the current logo image is kept.
		if (loadedImage.getWidth() > 0) {
			owner.activity.logoView.setImageBitmap(loadedImage);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
