/*
 * Confirms every JavaScript alert on the QQ login page at once, so no dialog is shown and the page
 * goes on running.
 */
package com.netease.live.android.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class QQLoginChromeClient extends WebChromeClient {
	final QQLoginActivity qqLoginActivity;

	QQLoginChromeClient(QQLoginActivity qqLoginActivity) {
		super();
		this.qqLoginActivity = qqLoginActivity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult jsResult) {
		jsResult.confirm();
		// Returning true tells the WebView that the alert has been handled.
		return true;
	}
}
