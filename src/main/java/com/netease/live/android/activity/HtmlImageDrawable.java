/*
 * Draws a bitmap assigned after construction at the drawable's top-left corner, and draws nothing
 * while that bitmap is still null.
 */
package com.netease.live.android.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

class HtmlImageDrawable extends BitmapDrawable {
    protected Bitmap bitmap;
    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, getPaint());
        }
    }
}
