/*
 * Compresses cover image bytes on its own thread through RoomHelper, then posts the resulting
 * Bitmap array to the activity's message handler as message 100, so that handler's thread receives
 * it.
 */
package com.netease.live.android.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.netease.live.android.helper.RoomHelper;

class MainBitmapThread extends Thread {
    final MainActivity activity;
    private final byte[] data;
    private final boolean scaled;
    public MainBitmapThread(MainActivity activity, byte[] data, boolean scaled) {
        this.activity = activity;
        this.data = data;
        this.scaled = scaled;
    }

    @Override
    public void run() {
        Bitmap[] result = RoomHelper.compressCoverBitmap(activity.getApplicationContext(),
                data, scaled);
        Message.obtain(activity.messageHandler, 100, result).sendToTarget();
    }
}
