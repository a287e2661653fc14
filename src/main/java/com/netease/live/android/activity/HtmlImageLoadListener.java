/*
 * Fits a loaded image to the TextView's width, stores it in the pending drawable with matching
 * bounds, and re-sets the text so the view lays out again.
 */
package com.netease.live.android.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class HtmlImageLoadListener extends SimpleImageLoadingListener {
    final HtmlImageGetter htmlGetter;
    final HtmlImageDrawable drawable;
    HtmlImageLoadListener(HtmlImageGetter htmlGetter, HtmlImageDrawable drawable) {
        this.htmlGetter = htmlGetter;
        this.drawable = drawable;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Bitmap bitmap = null;
        int maxWidth = htmlGetter.textView.getWidth();
        int width = loadedImage.getWidth();
        if (maxWidth > 0 && (width > maxWidth || width < maxWidth)) {
            // Keeps the aspect ratio with integer math: a 400x300 image in an 800-pixel view gives
            // 300*800/400 = 600, so 800x600. A view of width 0 keeps the original bitmap.
            int height = loadedImage.getHeight() * maxWidth / width;
            if (height <= 0)
                height = 1;
            bitmap = Bitmap.createScaledBitmap(loadedImage, maxWidth, height, false);
        }
        drawable.bitmap = bitmap == null ? loadedImage : bitmap;
        drawable.setBounds(0, 0, drawable.bitmap.getWidth(), drawable.bitmap.getHeight());
        htmlGetter.textView.setText(htmlGetter.textView.getText());
    }
}
