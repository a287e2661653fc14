/*
 * Callback for shares that carry a live large bitmap: after compressThumb produces the small
 * bitmap, it stores the encoded bytes as the message thumbnail and sends the request through the
 * owner's api.
 */
package com.netease.live.android.share;

import android.graphics.Bitmap;

import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.util.BitmapUtil;

class YixinThumbCallback implements ThumbCallback {
    final YixinShare owner;
    final YXMessage message;
    final SendMessageToYX.Req request;

    YixinThumbCallback(YixinShare owner, YXMessage message, SendMessageToYX.Req request) {
        this.owner = owner;
        this.message = message;
        this.request = request;
    }

    @Override
    public void onThumbReady(Bitmap source, Bitmap small) {
        message.thumbData = BitmapUtil.bmpToByteArray(small, true);
        owner.api.sendRequest(request);
    }
}
