/*
 * Shows a web page named by intent extras, with a title and a back action. The page loads in a
 * WebView with JavaScript on and an Html5Util bridge. onCreate reads url and title, builds the
 * views and the web view, then registers a receiver for share and reload broadcasts, and onDestroy
 * unregisters the receiver and destroys the web view. The back key steps through the page history
 * before leaving, and leaving starts MainActivity when it is not on display. The web view's pause
 * and resume calls are made by reflection.
 */
package com.netease.live.android.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.netease.live.android.R;
import com.netease.live.android.utils.DeviceInfo;
import com.netease.live.android.utils.Html5Util;
import com.netease.live.android.utils.Logger;
import com.netease.live.android.utils.ResultListener;
import com.netease.live.android.view.ActivityTitleBar;
import com.netease.mobidroid.DATracker;

import java.lang.reflect.InvocationTargetException;

/**
 * 显示用网页实现的特殊模块
 * 
 */
public class SpecialActivity extends BaseFragmentActivity implements ResultListener{
	private ActivityTitleBar titleBar;
	WebView webView;
	ProgressBar progressBar;
	private String url;
	private String title;

	private Html5Util html5Util;
	/**
	 * reload sets this flag, and no new reload starts while it is true.
	 */
	boolean refreshing;
	int reloadCount = 0;


	/**
	 * Built along with the activity and registered in onCreate. onDestroy unregisters it and sets
	 * it to null so it is not unregistered twice.
	 */
	private BroadcastReceiver shareReceiver = new SpecialShareReceiver(this);

	private void initViews() {
		titleBar = (ActivityTitleBar) findViewById(R.id.title);
		webView = (WebView) findViewById(R.id.web);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		titleBar.setTitle(title);
        titleBar.setActionButton(getString(R.string.back), new SpecialActivityClickListener(this));
	}

	private void registerShareReceiver() {
		IntentFilter filter = new IntentFilter();
		// Besides the three share outcomes, the receiver also listens for a request to reload the
		// web view.
		filter.addAction("com.netease.live.android.SHARE_SUCCEEDED");
		filter.addAction("com.netease.live.android.SHARE_CANCEL");
		filter.addAction("com.netease.live.android.SHARE_FAILURE");
		filter.addAction("com.netease.live.android.ACTION_RELOAD_WEBVIEW");
		registerReceiver(shareReceiver, filter);
	}

	private void initWebView() {
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setUserAgentString(DeviceInfo.getUserAgent(this));
		webView.loadUrl(url);
		webView.setWebChromeClient(new SpecialActivityChromeClient(this));
		webView.setWebViewClient(new SpecialActivityWebViewClient(this));

		html5Util = new Html5Util(this);
		// Page scripts reach the bridge under the name html5Util. Actions it reports arrive in
		// onResult, which leaves them unhandled.
		webView.addJavascriptInterface(html5Util, "html5Util");
		html5Util.setOnActionListener(this);
	}

	protected void reload() {
		// While a reload is running, further calls do nothing. The progress bar shown here marks
		// the reload as in progress.
		if (!refreshing) {
			progressBar.setVisibility(View.VISIBLE);
			refreshing = true;
			webView.reload();
		}
	}

	@Override
	public void onResult(int type, String result) {
	}

	@Override
	public void finish() {
		super.finish();
		// Starting MainActivity after finishing means the user is not left without the main
		// screen.
		if (!MainActivity.inDisplay) {// 当前APP不在前台
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A true success extra on request 100 reloads the page so it reflects the new login state.
		if (requestCode == 100 && data != null) {
			boolean logined = data.getExtras().getBoolean("success");
			if (logined && webView != null) {
				webView.reload();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Reached only when onKeyDown has not used the back key, that is when the page has no
		// history to go back to.
		finish();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			url = this.getIntent().getStringExtra("url");
			if (url.indexOf("http://") == -1 && url.indexOf("https://") == -1) {
				url = "http://" + url;
			}
			title = this.getIntent().getStringExtra("title");

			setContentView(R.layout.activity_live_special);

			initViews();

			initWebView();

			registerShareReceiver();
		} catch (Exception e) {
			// Any failure during setup is logged and sent to DATracker with its call stack, and
			// the activity is not crashed.
			Logger.logException("",e);
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (shareReceiver != null) {
			unregisterReceiver(shareReceiver);
			shareReceiver = null;
		}
		// Setting the field to null after destroy makes the null check in onActivityResult skip
		// the reload.
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first goes through the page history. Only when there is none does the key fall
		// through to the default handling, which reaches onBackPressed.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
		    // WebView.onPause is called by reflection. Where the method is missing, the
		    // NoSuchMethodException is only logged and tracked.
		    webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
		}catch (IllegalAccessException e) {
            Logger.logException("", e);
            DATracker.getInstance().trackExceptionWithCallstack(e);
        } catch (IllegalArgumentException e) {
            Logger.logException("", e);
            DATracker.getInstance().trackExceptionWithCallstack(e);
        } catch (InvocationTargetException e) {
            Logger.logException("", e);
            DATracker.getInstance().trackExceptionWithCallstack(e);
        } catch (NoSuchMethodException e) {
            Logger.logException("", e);
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
		    // Same reflective call for onResume, with the same four failures logged and tracked.
		    webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
		} catch (IllegalAccessException e) {
            Logger.logException("", e);
            DATracker.getInstance().trackExceptionWithCallstack(e);
        } catch (IllegalArgumentException e) {
            Logger.logException("", e);
            DATracker.getInstance().trackExceptionWithCallstack(e);
        } catch (InvocationTargetException e) {
            Logger.logException("", e);
            DATracker.getInstance().trackExceptionWithCallstack(e);
        } catch (NoSuchMethodException e) {
            Logger.logException("", e);
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
	}
}
