/*
 * Shares a web page through the Yixin SDK. init must run first because it creates api from the
 * application context; until then register does nothing and isAvailable returns false. share
 * builds a web page message and its request, then hands them to one of two callbacks. With a live
 * large bitmap, compressThumb feeds YixinThumbCallback; otherwise loadThumb feeds
 * YixinFallbackCallback. Either callback fills thumbData and sends the request, so nothing is sent
 * until a thumbnail is ready.
 */
package com.netease.live.android.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.netease.live.android.R;

import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXAPIFactory;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXWebPageMessageData;

public class YixinShare extends BaseShareProvider {
    protected IYXAPI api;

    @Override
    public void unregister(Context context) {
    }

    @Override
    public void register(Context context) {
        if (api != null) {
            api.registerApp();
        }
    }

    @Override
    public boolean isAvailable(Context context, boolean showToast) {
        // A null api counts as unavailable, so calling this before init only shows the toast.
        boolean available = api != null && api.isYXAppInstalled();
        if (!available && showToast) {
            Toast.makeText(context, R.string.share_yixin_not_installed, Toast.LENGTH_SHORT).show();
        }
        return available;
    }

    @Override
    public void init(Context context) {
        context = context.getApplicationContext();
        api = YXAPIFactory.createYXAPI(context, "YOUR_YIXIN_APP_ID");
    }

    @Override
    public void share(Activity activity, String title, String desc, String url, Bitmap large, String small, boolean friendsOnly) {
        Context context = activity.getApplicationContext();
        if (isAvailable(activity, true)) {
            YXWebPageMessageData webPageMessageData = new YXWebPageMessageData();
            webPageMessageData.webPageUrl = url;

            YXMessage yxMessage = new YXMessage();
            yxMessage.messageData = webPageMessageData;
            yxMessage.description = desc;
            yxMessage.title = title;

            SendMessageToYX.Req req = new SendMessageToYX.Req();
            // The timestamp suffix gives each request its own transaction id, such as "webpage"
            // followed by the current milliseconds.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = yxMessage;
            // Scene 0 is used when friendsOnly is true and 1 otherwise.
            req.scene = friendsOnly ? 0 : 1;

            // A recycled bitmap cannot be compressed, so it takes the same path as a missing one
            // and the thumbnail comes from the small string instead.
            if (large != null && !large.isRecycled()) {
                compressThumb(large, 64 * 1024, 181, new YixinThumbCallback(this, yxMessage, req));
            } else {
                sendWebpage(context, req, yxMessage, small);
            }
        }
    }

    private void sendWebpage(Context context, SendMessageToYX.Req request, YXMessage yxMessage, String small) {
        loadThumb(context, small, 64 * 1024, 181, new YixinFallbackCallback(this, yxMessage, request));
    }

    public IYXAPI getApi() {
        return api;
    }

    @Override
    public String appendTrackingParam(String url, boolean friendsOnly) {
        return url + "&from=yixin";
    }
}
