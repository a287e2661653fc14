/*
 * Chrome client for the special page's WebView; its alert hook defers entirely to the default
 * WebChromeClient behaviour.
 */
package com.netease.live.android.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SpecialActivityChromeClient extends WebChromeClient {
	final SpecialActivity activity;

	SpecialActivityChromeClient(SpecialActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
							 final JsResult result) {
		// The default returns false, which lets the WebView show its own alert dialog.
		return super.onJsAlert(view, url, message, result);
	}

}
