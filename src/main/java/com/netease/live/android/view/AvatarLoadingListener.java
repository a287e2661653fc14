/*
 * Passes a loaded avatar bitmap to the owning layout's background view. Cancel, failure and start
 * events do nothing, so a failed load leaves the background as it was.
 */
package com.netease.live.android.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarLoadingListener implements ImageLoadingListener{
	final UserInfoLayout layout;
	
	AvatarLoadingListener(UserInfoLayout layout){
		this.layout = layout;
	}
	
	@Override
	public void onLoadingCancelled(String uri, View parent) {
	}

	@Override
	public void onLoadingComplete(String uri, View parent, Bitmap bitmap) {
		layout.backgroundView.setBackgroundBitmap(bitmap);
	}

	@Override
	public void onLoadingFailed(String uri, View parent,
			FailReason failReason) {
	}

	@Override
	public void onLoadingStarted(String uri, View parent) {
	}
}
