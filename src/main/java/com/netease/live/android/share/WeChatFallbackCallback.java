/*
 * Completes a WeChat share once the thumbnail is ready: the scaled bitmap is encoded into the
 * message's thumbData, and the prepared request is sent through the provider's api.
 */
package com.netease.live.android.share;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

import im.yixin.sdk.util.BitmapUtil;

class WeChatFallbackCallback implements ThumbCallback{
	final WeChatShareProvider outer;
	final WXMediaMessage msg;
	final Req req;
	WeChatFallbackCallback(WeChatShareProvider outer,WXMediaMessage msg,Req req){
		this.outer = outer;
		this.msg = msg;
		this.req = req;
	}
	@Override
    public void onThumbReady(Bitmap thumb, Bitmap thumbUse) {
        // Runs after the cover url has loaded, inside processThumb and before it recycles
        // thumbUse.
        msg.thumbData = BitmapUtil.bmpToByteArray(thumbUse, true);
        // req must already reference msg, since only msg is updated before sending.
        outer.api.sendReq(req);
    }
}
