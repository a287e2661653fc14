/*
 * Receives the result of a Weibo share sent back to this app, shows a toast for it, broadcasts a
 * matching share-result action and closes. onCreate builds the share API and hands it the
 * launching intent, and onNewIntent does the same for any later intent. The SDK then calls
 * onResponse, which turns the error code into a toast and a broadcast and finishes the activity.
 */
package com.netease.live.android.wbapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.activity.BaseFragmentActivity;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * WBEntryActivity
 *
 * 微博分享出口activity, 获取微博返回结果
 *
 */

public class WBEntryActivity extends BaseFragmentActivity implements IWeiboHandler.Response {

	/**
	 * Created in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having run
	 * first.
	 */
	protected IWeiboShareAPI shareApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// BaseFragmentActivity.onStart needs a child in the content view.
		setContentView(new View(this));
		shareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY", false);
		shareApi.handleWeiboResponse(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		shareApi.handleWeiboResponse(intent,this);

	}

	@Override
	public void onResponse(BaseResponse resp) {
		// Codes 0, 1 and 2 are treated as success, cancel and failure; any other code shows no
		// toast and sends no broadcast, but the activity still finishes below.
		switch (resp.errCode) {
		case 0:
			Toast.makeText(this,getResources().getString(R.string.weibo) + getResources().getString(R.string.share_successed),
					Toast.LENGTH_LONG).show();
			// Other components can listen for these action strings to learn the outcome; the
			// success, cancel and failure actions are shared with the WeChat and Yixin result
			// activities.
			sendBroadcast(new Intent("com.netease.live.android.SHARE_SUCCEEDED"));
			break;
		case 1:
			Toast.makeText(this, getResources().getString(R.string.share_cancel), Toast.LENGTH_LONG).show();
			sendBroadcast(new Intent("com.netease.live.android.SHARE_CANCEL"));
			break;
		case 2:
			Toast.makeText(this, getResources().getString(R.string.share_failure) + " Error Message: " + resp.errMsg,
					Toast.LENGTH_LONG).show();
			sendBroadcast(new Intent("com.netease.live.android.SHARE_FAILURE"));
			break;
		}
		// Runs for every response, so this screen never stays open once a result has arrived.
		this.finish();
	}
}
