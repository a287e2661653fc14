/*
 * Routes in-page navigation for the special page's WebView: tel: links go to the dialer, mqqwpa:
 * links go to an external app, and the rest load in the same WebView. It also mirrors page loads
 * into progressBar and the refreshing flag, and refuses pages with certificate errors.
 */
package com.netease.live.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.utils.DeviceInfo;

class SpecialActivityWebViewClient extends WebViewClient {
	final SpecialActivity activity;

	SpecialActivityWebViewClient(SpecialActivity activity) {
		this.activity = activity;
	}

	// 在WebView中处理网页请求
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// A tel: link opens the dialer with its number (the user places the call) instead of being
		// loaded; every other URL goes through the branches below.
		if (!url.startsWith("tel:")) {
			// An mqqwpa: URL is sent as ACTION_VIEW only if the package checked below is
			// installed; otherwise a toast appears and nothing loads.
			if (url.startsWith("mqqwpa:")) {
				// 跳转qq聊天窗口
				if (DeviceInfo.isAppInstalled(this.activity, "com.tencent.mobileqq")) {
					Intent wpaIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					this.activity.startActivity(wpaIntent);
				} else {
					Toast.makeText(this.activity, R.string.mqqwpa_error,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// Any other scheme, http and https included, loads in this same WebView.
				view.loadUrl(url);
			}
		} else {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			this.activity.startActivity(intent);
		}
		// Returns true on every path, so the WebView never navigates on its own.
		return true;
	}

	// 网页加载完
	@Override
	public void onPageFinished(WebView view, String url) {
		// 加载完毕取消进度条显示效果
		this.activity.progressBar.setVisibility(View.INVISIBLE);
		this.activity.refreshing = false;
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		this.activity.progressBar.setVisibility(View.VISIBLE);
		// refreshing stays true from page start until onPageFinished clears it.
		this.activity.refreshing = true;
		super.onPageStarted(view, url, favicon);
	}

	// 处理https请求
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Every SSL error cancels the load and the page is not shown; no path proceeds.
		handler.cancel();
	}
}
