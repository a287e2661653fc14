/*
 * Maps share and reload broadcasts onto the activity's WebView. The three share outcomes call a
 * page JavaScript function with the current reload count, the reload action reloads the page, and
 * other actions are ignored.
 */
package com.netease.live.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SpecialShareReceiver extends BroadcastReceiver {
    final SpecialActivity activity;
    SpecialShareReceiver(SpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.netease.live.android.SHARE_SUCCEEDED".equals(action)) {
            // With reloadCount 2, a success loads "javascript:onSuccess(2);".
            activity.webView.loadUrl("javascript:onSuccess(" + activity.reloadCount + ");");
        } else if ("com.netease.live.android.SHARE_CANCEL".equals(action)) {
            activity.webView.loadUrl("javascript:onCancel(" + activity.reloadCount + ");");
        } else if ("com.netease.live.android.SHARE_FAILURE".equals(action)) {
            activity.webView.loadUrl("javascript:onFail(" + activity.reloadCount + ");");
        } else if ("com.netease.live.android.ACTION_RELOAD_WEBVIEW".equals(action)) {
            activity.webView.reload();
        }
    }
}
