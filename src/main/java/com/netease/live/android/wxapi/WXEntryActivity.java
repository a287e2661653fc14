/*
 * Receives the result of a WeChat share, shows a toast, broadcasts a matching share-result action
 * and closes. onCreate creates the API and passes it the launching intent, and onNewIntent passes
 * on later intents. The SDK calls back onReq or onResp, and only onResp does work.
 */
package com.netease.live.android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.activity.BaseFragmentActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WXEntryActivity
 *
 * 微信分享出口activity, 获取微信返回结果
 *
 */

public class WXEntryActivity extends BaseFragmentActivity implements IWXAPIEventHandler {

	/**
	 * Built in onCreate and reused by onNewIntent, so that order of calls is required.
	 */
	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// BaseFragmentActivity.onStart needs a child in the content view.
		setContentView(new View(this));
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so a later getIntent returns it instead of the intent that first
		// started the activity.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	/**
	 * Requests coming from WeChat are ignored; this activity reacts only to responses.
	 */
	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// Denied authorization counts as a failure and user cancel as a cancel. Any other code,
		// such as a send error, gives no toast or broadcast, yet the activity still finishes.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Toast.makeText(this, getResources().getString(R.string.share_failure), Toast.LENGTH_LONG).show();
			// 发生错误
			sendBroadcast(new Intent("com.netease.live.android.SHARE_FAILURE"));
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Toast.makeText(this, getResources().getString(R.string.share_cancel), Toast.LENGTH_LONG).show();
			sendBroadcast(new Intent("com.netease.live.android.SHARE_CANCEL"));
			break;
		case BaseResp.ErrCode.ERR_OK:
			Toast.makeText(this, getResources().getString(R.string.wechat) + getResources().getString(R.string.share_successed), Toast.LENGTH_LONG).show();
			sendBroadcast(new Intent("com.netease.live.android.SHARE_SUCCEEDED"));
			break;
		}
		// Closing here for every response keeps the blank screen from lingering after a share.
		this.finish();
	}
}
