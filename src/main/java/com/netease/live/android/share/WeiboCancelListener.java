/*
 * Weibo download listener that shows a short toast, using the stored application context, when the
 * user cancels. It is registered only when the Weibo app is missing.
 */
package com.netease.live.android.share;

import android.content.Context;
import android.widget.Toast;

import com.netease.live.android.R;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

class WeiboCancelListener implements IWeiboDownloadListener{
	final WeiboShareProvider outer;
	final Context context;
	WeiboCancelListener(WeiboShareProvider outer,Context context){
		this.outer = outer;
		this.context = context;
	}
    @Override
    public void onCancel() {
        Toast.makeText(context, R.string.weibo_download_cancelled, Toast.LENGTH_SHORT).show();
    }
}
