/*
 * Hosts a registration or password-reset web page in a WebView. The intent's url extra chooses
 * both the page and the title. The loading flag keeps reloadPage from starting a second reload.
 * The back key walks back through page history before leaving the screen.
 */
package com.netease.live.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.netease.live.android.R;
import com.netease.live.android.view.ActivityTitleBar;

public class RegisterActivity extends BaseFragmentActivity {
	private WebView webView;
	ProgressBar progressBar;
	boolean loading;

	private void initTitleBar(String url) {
		ActivityTitleBar title = (ActivityTitleBar) findViewById(R.id.title);
		// Only these two exact addresses get a specific title; any other URL keeps the layout's
		// default text.
		if ("http://reg.account-portal.example/reg/regClient.jsp?product=live_client".equals(url)) {
			title.setTitle(getString(R.string.reg_title));
		} else if ("http://reg.account-portal.example/reg/reg_mob2_retake_pw.jsp".equals(url)) {
			title.setTitle(getString(R.string.mobile_reset_password));
		}
		title.setActionButton(getString(R.string.reg_complate), new RegisterClickListener(this));
		progressBar = (ProgressBar) findViewById(R.id.progress);
	}

	private void initWebView(String url) {
		webView = (WebView) findViewById(R.id.webview);
		// The client is set before loadUrl so the first page's events already reach it.
		webView.setWebViewClient(new RegisterWebViewClient(this));
		webView.loadUrl(url);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
	}

	protected void reloadPage() {
		// Ignored while loading is true, so a second request during a reload starts nothing.
		if (!loading) {
			progressBar.setVisibility(View.VISIBLE);
			loading = true;
			webView.reload();
		}
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		initTitleBar(url);
		initWebView(url);
	}
}
