/*
 * Background task that takes the activity's source bitmap, writes it to a temporary file and
 * reports the outcome back to the activity: onCropped with the file, or postCropTask when no file
 * came back.
 */
package com.netease.live.android.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;

class CropSaveTask extends AsyncTask<Void, Void, Void> {
	final AbstractCropActivity activity;

	CropSaveTask(AbstractCropActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... nothing) {
		// 获取裁剪后的图片
		Bitmap bmp = activity.getSourceBitmap();

		// 把裁剪后的图片保存至本地
		File cacheFile = activity.saveBitmapToTemp(bmp);

		// A null file means the save produced nothing. Both callbacks run on the AsyncTask worker
		// thread, not the UI thread.
		if (cacheFile == null) {
			activity.postCropTask();
		} else {
			activity.onCropped(cacheFile);
		}

		return null;
	}
}
