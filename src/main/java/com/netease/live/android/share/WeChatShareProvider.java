/*
 * Shares a web page link to WeChat as a session or timeline message, using the SDK handle created
 * in init. share builds the page message and request, then gets a thumbnail: from the passed
 * bitmap through compressThumb, or else from the cover URL through loadThumb. The thumbnail
 * callback fills in the thumbnail and sends the request. Nothing is sent when isAvailable fails.
 */
package com.netease.live.android.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.netease.live.android.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatShareProvider extends BaseShareProvider {

    protected IWXAPI api;

    private void sendWithThumb(final Context context, final SendMessageToWX.Req req,
            final WXMediaMessage msg, String cover){
        // Thumbnails with more than 32768 pixel bytes are scaled to 128 by 128.
        loadThumb(context, cover, 32 * 1024, 128,
                new WeChatFallbackCallback(this, msg, req));
    }

    @Override
    public String appendTrackingParam(String url, boolean session) {
        return url + "&from=wechat";
    }

    @Override
    public void share(Activity activity, String title, String description,
            String shareUrl, Bitmap result, String cover,boolean session) {
        Context context = activity.getApplicationContext();
        // Checked against the activity, so any toast uses it. The application context is used only
        // for the thumbnail load.
        if (!isAvailable(activity,true)) {
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time-based string labels this request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        if(session){
        	  req.scene = SendMessageToWX.Req.WXSceneSession;
        }else{
        	req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        if (result != null && !result.isRecycled()) {
            compressThumb(result, 32 * 1024, 128,
                    new WeChatThumbCallback(this, msg, req));
        }else{
            sendWithThumb(context, req, msg, cover);
        }
    }

    @Override
    public void init(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(),
        		"YOUR_WECHAT_APP_ID", true);
    }
    
    @Override
    public void register(Context context) {
        if (api != null) {
        	api.registerApp("YOUR_WECHAT_APP_ID");
        }
    }

    @Override
    public void unregister(Context context) {
    }

    @Override
    public boolean isAvailable(Context context, boolean toast) {
        // Needs init to have run, the WeChat app to be installed, and the app to support the API.
        boolean available = api != null && api.isWXAppInstalled() && api.isWXAppSupportAPI();
        if(!available && toast){
            Toast.makeText(context, R.string.not_installed_wechat, Toast.LENGTH_SHORT).show();
        }
        return available;
    }
}
