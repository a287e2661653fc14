/*
 * Receives Yixin share results. The SDK base activity gets its API from getIYXAPI and delivers
 * responses to onResp, which shows a toast, broadcasts the matching share-result action and
 * finishes.
 */
package com.netease.live.android.yxapi;

import android.content.Intent;
import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.share.ShareManager;
import com.netease.live.android.share.YixinShare;

import im.yixin.sdk.api.BaseReq;
import im.yixin.sdk.api.BaseResp;
import im.yixin.sdk.api.BaseYXEntryActivity;
import im.yixin.sdk.api.IYXAPI;

public class YXEntryActivity extends BaseYXEntryActivity {

	private IYXAPI yxApi;

	/**
	 * Fetches the API once from share provider 1 and caches it, so later calls return the same
	 * object. The cast fails with ClassCastException if that provider is not a YixinShare.
	 */
	@Override
	protected IYXAPI getIYXAPI() {
		if(yxApi != null) {
			return yxApi;
		}
		
		// provider 1 is the Yixin share provider
		yxApi = ((YixinShare)ShareManager.getInstance().getProvider(1)).getApi();
		return yxApi;
	}
	
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    	// Code -4 is reported as failure, -2 as cancel and 0 as success. Any other code gives no
    	// toast or broadcast, but the activity still finishes.
    	switch (resp.errCode) {
		case -4:
			Toast.makeText(this, getResources().getString(R.string.share_failure), Toast.LENGTH_LONG).show();
			// 发生错误
			sendBroadcast(new Intent("com.netease.live.android.SHARE_FAILURE"));
			break;
		case -2:
			Toast.makeText(this, getResources().getString(R.string.share_cancel), Toast.LENGTH_LONG).show();
			sendBroadcast(new Intent("com.netease.live.android.SHARE_CANCEL"));
			break;
		case 0:
			Toast.makeText(this, getResources().getString(R.string.yixin) + getResources().getString(R.string.share_successed), Toast.LENGTH_LONG).show();
			sendBroadcast(new Intent("com.netease.live.android.SHARE_SUCCEEDED"));
			break;
		}
		this.finish();
    }
}
