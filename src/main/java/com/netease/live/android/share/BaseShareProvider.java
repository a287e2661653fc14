/*
 * Prepares share thumbnails for providers. loadThumb fetches a resized image from a URL through
 * ImageLoader, or decodes the launcher icon when the URL is empty. processThumb then crops it
 * square, scales it to size by size if its pixel bytes exceed maxLimit, hands both bitmaps to the
 * callback and recycles them. compressThumb does the same crop and scale for a bitmap the caller
 * already has.
 */
package com.netease.live.android.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.netease.live.android.R;
import com.netease.live.android.utils.BitmapUtils;
import com.netease.live.android.utils.ImageUrls;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseShareProvider implements ShareProvider {
    protected void loadThumb(Context context, String url, final int maxLimit, final int size,
                             final ThumbCallback callback){
        if(!TextUtils.isEmpty(url)){
            ImageLoader.getInstance().loadImage(ImageUrls.buildResizeUrl(url, size, size,
                    1),new ShareImageLoadListener
                    (this,context, maxLimit, size, callback));
        }else{
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            processThumb(thumb, maxLimit, size, callback);
        }
    }
    protected void compressThumb(Bitmap result, int maxLimit, int size, ThumbCallback callback) {
        Bitmap thumb = BitmapUtils.cropSquare(result);
        // Pixel bytes are row bytes times height. For example, a 200 by 200 ARGB_8888 square takes
        // 800 times 200, or 160000 bytes, which is above 32768, so it is scaled down.
        Bitmap thumbUse = thumb.getRowBytes() * thumb.getHeight() > maxLimit?
                Bitmap.createScaledBitmap(thumb, size, size, true) : thumb;
        callback.onThumbReady(thumb, thumbUse);
        if(thumbUse != result && thumbUse != null && !thumbUse.isRecycled()){
            thumbUse.recycle();
        }
    }
    protected void processThumb(Bitmap result, int maxLimit, int size, ThumbCallback callback) {
        Bitmap thumb = BitmapUtils.cropSquare(result);
        if(thumb != result){
            result.recycle();
            result = thumb;
        }
        thumb = result.getRowBytes() * result.getHeight() > maxLimit?
                Bitmap.createScaledBitmap(result, size, size, true) : result;
        // Recycling follows straight after, so onThumbReady must finish with both bitmaps before
        // it returns.
        callback.onThumbReady(result, thumb);
        if(thumb != null && !thumb.isRecycled()){
            thumb.recycle();
        }
        if(thumb != result && result != null && !result.isRecycled()){
            result.recycle();
        }
    }
}
