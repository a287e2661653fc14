/*
 * Keeps navigation inside the registration WebView and mirrors page loading in the activity. Each
 * started page shows the progress bar and sets loading, and each finished page hides the bar and
 * clears loading.
 */
package com.netease.live.android.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RegisterWebViewClient extends WebViewClient {
    final RegisterActivity activity;
    RegisterWebViewClient(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true after loading the URL here means this WebView handles the link itself
        // instead of leaving it to the system.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.loading = true;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.loading = false;
        super.onPageFinished(view, url);
    }
}
