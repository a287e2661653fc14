// Stand-in for the Weibo share SDK: callbacks for what Weibo hands back to the app.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse resp);
    }
}
