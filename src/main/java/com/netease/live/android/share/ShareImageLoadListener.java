/*
 * ImageLoader listener that turns a finished load into a share thumbnail through the provider's
 * processThumb, using the stored limit, size and callback. On failure or cancellation it decodes
 * the launcher icon instead, so the callback is still reached and the share goes ahead with a
 * fallback picture.
 */
package com.netease.live.android.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.netease.live.android.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ShareImageLoadListener implements ImageLoadingListener {
	final BaseShareProvider outer;
	final Context context;
	final int maxLimit;
	final int size;
	final ThumbCallback callback;
	ShareImageLoadListener(BaseShareProvider outer,Context context,int maxLimit,int size,ThumbCallback callback){
		this.outer = outer;
		this.context = context;
		this.maxLimit = maxLimit;
		this.size = size;
		this.callback = callback;
	}
			/**
			 * Nothing is needed until the load ends.
			 */
			@Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        outer.processThumb(thumb, maxLimit, size, callback);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // processThumb may recycle loadedImage after the callback returns.
        outer.processThumb(loadedImage, maxLimit, size, callback);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        outer.processThumb(thumb, maxLimit, size, callback);
    }
}
