/*
 * Finishes a Weibo share when the thumbnail arrives. The full bitmap becomes an ImageObject on the
 * multi-message, and the small one becomes the webpage thumbnail. The prepared request is then
 * sent through the provider's api.
 */
package com.netease.live.android.share;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;

/**
 * Fills in the message and webpage passed to the constructor and then sends the request, so these
 * must be the same objects the request was built from.
 */
class WeiboFallbackCallback implements ThumbCallback {
    final WeiboShareProvider share;
    final WeiboMultiMessage message;
    final WebpageObject webpage;
    final SendMultiMessageToWeiboRequest request;

    WeiboFallbackCallback(WeiboShareProvider share, WeiboMultiMessage message, WebpageObject webpage, SendMultiMessageToWeiboRequest request) {
        this.share = share;
        this.message = message;
        this.webpage = webpage;
        this.request = request;
    }

    @Override
    public void onThumbReady(Bitmap source, Bitmap small) {
        ImageObject imageObject = new ImageObject();
        // A new ImageObject is made on each call, replacing any image the message already held.
        imageObject.setImageObject(source);

        message.imageObject = imageObject;

        // The full-size source becomes the attached image, while only the small bitmap is used as
        // the page thumbnail.
        webpage.setThumbImage(small);

        // Sent last, so the request carries both the image and the thumbnail.
        share.api.sendRequest(request);
    }
}
