/*
 * Callback for shares that have no usable large bitmap: once loadThumb supplies the small bitmap,
 * it encodes that bitmap into the message's thumbData and sends the prepared request through the
 * owner's api.
 */
package com.netease.live.android.share;

import android.graphics.Bitmap;

import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.util.BitmapUtil;

class YixinFallbackCallback implements ThumbCallback {
    final YixinShare owner;
    final YXMessage message;
    final SendMessageToYX.Req request;

    YixinFallbackCallback(YixinShare owner, YXMessage message, SendMessageToYX.Req request) {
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
