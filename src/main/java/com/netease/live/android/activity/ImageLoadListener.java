/*
 * Follows an image load into MainActivity's cover preview. The title is hidden while loading and
 * shown again when the load ends, and a failed or cancelled load falls back to the default cover.
 */
package com.netease.live.android.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.netease.live.android.helper.PromptDialogHelper;
import com.netease.live.android.utils.FileUtils;

import java.io.File;

class ImageLoadListener implements ImageLoadingListener {

	final MainActivity activity;
	final PromptDialogHelper helper;
	final File file;

	ImageLoadListener(MainActivity mainActivity, PromptDialogHelper helper, File file) {
		this.activity = mainActivity;
		this.helper = helper;
		this.file = file;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		activity.showDefaultCover();
		activity.setTitleHidden(false, false);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// The loaded bitmap is used only when the helper holds none, so a cover that is already
		// set is not replaced. When used, it is also saved to file and shown in the preview.
		if (helper.getBitmap() == null) {
			helper.setBitmap(bitmap);
			FileUtils.saveBitmap(bitmap, file);
			activity.previewBg.setImageBitmap(bitmap);
			activity.setCoverState(true);
		}
		// The title comes back whether or not the bitmap was used.
		activity.setTitleHidden(false, false);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		activity.showDefaultCover();
		activity.setTitleHidden(false, false);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		activity.setTitleHidden(true, false);
	}
}
