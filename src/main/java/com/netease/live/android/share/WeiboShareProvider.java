/*
 * Shares a link to Weibo as one multi-message that holds text, a web page object and, once a
 * thumbnail is ready, an image. share builds the message and request, then either compresses a
 * passed bitmap or loads one from the cover URL; the thumbnail callback attaches the images and
 * sends. init creates the SDK handle and registers the app, and register adds a download-cancel
 * toast listener when the Weibo app is missing. The session flag has no effect in this class.
 */
package com.netease.live.android.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.netease.live.android.R;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboShareProvider extends BaseShareProvider {

    protected IWeiboShareAPI api;

    private void sendWithThumb(Context context, SendMultiMessageToWeiboRequest request,
            final WebpageObject msg, final WeiboMultiMessage weiboMessage,
            String cover) {
        // Thumbnails with more than 32768 pixel bytes are scaled to 120 by 120.
        loadThumb(context, cover, 32 * 1024, 120,
                new WeiboFallbackCallback(this, weiboMessage, msg, request));
    }

    @Override
    public String appendTrackingParam(String url, boolean session) {
        return url + "&from=weibo";
    }

    @Override
    public void share(Activity activity, String title, String text,
            String shareUrl, Bitmap result, String cover,boolean session) {
        Context context = activity.getApplicationContext();
        // Checked before any message is built, so when Weibo is unavailable the user only sees the
        // toast.
        if (!isAvailable(activity,true)) {
            return;
        }

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = text;
        weiboMessage.textObject = textObject;
        WebpageObject msg = new WebpageObject();
        msg.identify = Utility.generateGUID();
        msg.title = title;
        // The title also fills the description and the default text. The text argument goes only
        // into the text object.
        msg.description = title;
        msg.actionUrl = shareUrl;
        msg.defaultText = title;
        weiboMessage.mediaObject = msg;

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        if (result != null && !result.isRecycled()) {
            compressThumb(result, 32 * 1024, 120,
                    new WeiboThumbCallback(this,weiboMessage,msg,request));
        } else {
            sendWithThumb(context, request, msg, weiboMessage, cover);
        }
    }

    @Override
    public void init(Context context) {
        api = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY", false);
        if (api != null) {
            api.registerApp();
        }
    }

    @Override
    public void register(Context context) {
        final Context ctx = context.getApplicationContext();
        if (api != null && !api.isWeiboAppInstalled()) {
            api.registerWeiboDownloadListener(new WeiboCancelListener(this,ctx));
        }
    }

    @Override
    public void unregister(Context context) {
    }

    @Override
    public boolean isAvailable(Context context, boolean toast) {
        // Availability is whatever registerApp returns, so each call to this method registers the
        // app again.
        boolean isSupported = api != null && api.registerApp();
        if(!isSupported && toast){
            Toast.makeText(context, R.string.not_installed_weibo, Toast.LENGTH_SHORT).show();
        }
        return isSupported;
    }


}
