// Stand-in for the Yixin share SDK: creates the API. Yixin counts as installed; a sent request is
// answered at once by starting <package>.yxapi.YXEntryActivity with the result in the Intent, which
// handleIntent then reads back into a BaseResp.
package im.yixin.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class YXAPIFactory {

    private YXAPIFactory() {
    }

    // The app id is accepted but changes nothing here.
    public static IYXAPI createYXAPI(Context context, String appId) {
        return new Api(context);
    }

    private static class Api implements IYXAPI {
        private static final String EXTRA_ERR_CODE = "yxapi_resp_errcode";
        private static final String EXTRA_TRANSACTION = "yxapi_resp_transaction";

        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public boolean isYXAppInstalled() {
            // Always true here, whereas the Yixin SDK checks whether Yixin is installed.
            return true;
        }

        @Override
        public boolean sendRequest(BaseReq req) {
            String pkg = context.getPackageName();
            Intent intent = new Intent();
            intent.setClassName(pkg, pkg + ".yxapi.YXEntryActivity");
            // Always 0 (ok), so cancelled and denied results never reach the entry activity.
            intent.putExtra(EXTRA_ERR_CODE, 0);
            intent.putExtra(EXTRA_TRANSACTION, req.transaction);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, BaseYXEntryActivity handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
