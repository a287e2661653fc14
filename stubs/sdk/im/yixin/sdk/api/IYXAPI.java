// Stand-in for the Yixin share SDK: the app's handle on Yixin.
package im.yixin.sdk.api;

import android.content.Intent;

public interface IYXAPI {
    boolean registerApp();

    boolean isYXAppInstalled();

    boolean sendRequest(BaseReq req);

    boolean handleIntent(Intent intent, BaseYXEntryActivity handler);
}
