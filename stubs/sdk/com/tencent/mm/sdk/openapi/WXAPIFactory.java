// Stand-in for the WeChat open SDK: creates the API. WeChat counts as installed; a sent request is
// answered at once by starting <package>.wxapi.WXEntryActivity with the result in the Intent, which
// handleIntent then reads back into a BaseResp.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    // The app id and the flag are accepted but change nothing here.
    public static IWXAPI createWXAPI(Context context, String appId, boolean flag) {
        return new Api(context);
    }

    private static class Api implements IWXAPI {
        private static final String EXTRA_ERR_CODE = "wxapi_resp_errcode";
        private static final String EXTRA_TRANSACTION = "wxapi_resp_transaction";

        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // Always true here, whereas the WeChat SDK checks whether WeChat is installed.
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            String pkg = context.getPackageName();
            Intent intent = new Intent();
            intent.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
            // Always ERR_OK, so cancel and failure paths never run against this stub.
            intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            intent.putExtra(EXTRA_TRANSACTION, req.transaction);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            // Only onResp is called here; the WeChat SDK also routes incoming requests to onReq.
            handler.onResp(resp);
            return true;
        }
    }
}
