// Stand-in for the Weibo share SDK: creates the API. Weibo counts as installed; a sent request is
// answered at once by starting <package>.wbapi.WBEntryActivity with the result in the Intent, which
// handleWeiboResponse then reads back into a BaseResponse.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {

    private WeiboShareSDK() {
    }

    // The app key and the flag are accepted but change nothing here.
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey, boolean flag) {
        return new Api(context);
    }

    private static class Api implements IWeiboShareAPI {
        private static final String EXTRA_ERR_CODE = "wbapi_resp_errcode";
        private static final String EXTRA_ERR_MSG = "wbapi_resp_errmsg";
        private static final String EXTRA_TRANSACTION = "wbapi_resp_transaction";

        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return true;
        }

        @Override
        public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
            // Weibo counts as installed, so no download prompt is shown and the listener is not needed.
        }

        @Override
        public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
            String pkg = context.getPackageName();
            Intent intent = new Intent();
            intent.setClassName(pkg, pkg + ".wbapi.WBEntryActivity");
            intent.putExtra(EXTRA_ERR_CODE, 0);
            intent.putExtra(EXTRA_TRANSACTION, request.transaction);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResponse resp = new BaseResponse();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            resp.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResponse(resp);
            return true;
        }
    }
}
