/*
 * Attaches the thumbnails to the Weibo message and sends it. The full square bitmap becomes the
 * image object, the possibly downscaled copy becomes the web page thumbnail, and the request then
 * goes out through the provider's api.
 */
package com.netease.live.android.share;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;

class WeiboThumbCallback implements ThumbCallback{
	final WeiboShareProvider outer;
	final WeiboMultiMessage weiboMessage;
	final WebpageObject msg;
	final SendMultiMessageToWeiboRequest request;
	WeiboThumbCallback(WeiboShareProvider outer,WeiboMultiMessage weiboMessage,WebpageObject msg,SendMultiMessageToWeiboRequest request){
		this.outer = outer;
		this.weiboMessage = weiboMessage;
		this.msg = msg;
		this.request = request;
	}
	@Override
    public void onThumbReady(Bitmap thumb, Bitmap thumbUse) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(thumb);
        weiboMessage.imageObject = imageObject;
        
        msg.setThumbImage(thumbUse);
        // api is non-null here, because share returns early unless isAvailable found it set.
        outer.api.sendRequest(request);
    }
}
