/*
 * Receives the square thumbnail and the possibly downscaled copy to send.
 */
package com.netease.live.android.share;

import android.graphics.Bitmap;

interface ThumbCallback {
    void onThumbReady(Bitmap thumb, Bitmap thumbUse);
}
