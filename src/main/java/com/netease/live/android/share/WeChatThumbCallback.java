/*
 * Stores the thumbnail to send in the WeChat message as bytes, then sends the pending request
 * through the provider's api.
 */
package com.netease.live.android.share;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

import im.yixin.sdk.util.BitmapUtil;

class WeChatThumbCallback implements ThumbCallback{
	final WeChatShareProvider outer;
	final WXMediaMessage msg;
	final Req req;
	WeChatThumbCallback(WeChatShareProvider outer,WXMediaMessage msg,Req req){
		this.outer = outer;
		this.msg = msg;
		this.req = req;
	}
	@Override
    public void onThumbReady(Bitmap thumb, Bitmap thumbUse) {
        // Only thumbUse is sent; the unscaled square thumb is not used here.
        msg.thumbData = BitmapUtil.bmpToByteArray(thumbUse, true);
        outer.api.sendReq(req);
    }
}
