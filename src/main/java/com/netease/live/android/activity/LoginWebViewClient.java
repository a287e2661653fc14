/*
 * Keeps login page navigation inside the WebView and mirrors each page load into the activity's
 * progressBar visibility and loading flag.
 */
package com.netease.live.android.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LoginWebViewClient extends WebViewClient {
	final AbstractLoginActivity activity;

	LoginWebViewClient(final AbstractLoginActivity activity) {
		this.activity = activity;
	}

	// 在WebView中处理网页请求
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every URL, whatever its scheme, loads in this same WebView. Returning true keeps the
		// system from handing it to another app.
		view.loadUrl(url);
		return true;
	}

	// 网页加载完
	@Override
	public void onPageFinished(WebView view, String url) {
		// 加载完毕取消进度条显示效果
		this.activity.progressBar.setVisibility(View.INVISIBLE);
		this.activity.loading = false;
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		this.activity.progressBar.setVisibility(View.VISIBLE);
		// loading stays true from page start until onPageFinished clears it.
		this.activity.loading = true;
		super.onPageStarted(view, url, favicon);
	}
}
