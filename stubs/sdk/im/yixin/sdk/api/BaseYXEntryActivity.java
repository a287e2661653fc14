// Stand-in for the Yixin share SDK: base of the app's Yixin entry activity; it hands the Intent it
// was started with to the API, which calls onResp with the result.
package im.yixin.sdk.api;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseYXEntryActivity extends Activity {

    protected abstract IYXAPI getIYXAPI();

    public abstract void onReq(BaseReq req);

    public abstract void onResp(BaseResp resp);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIYXAPI().handleIntent(getIntent(), this);
    }
}
