/*
 * Base screen that logs in through a web page. onCreate runs initView, initWebView and the
 * beforeLoad hook, then loads the subclass's getUrl into a WebView. The page reports back through
 * the JavaScript object LoginUtil. It calls loginResult with a success flag, user id and token, or
 * loginResultUrs with a token that ServerApi.loginWithToken exchanges. On success saveToken stores
 * the credentials in LoginInfo and MainActivity starts; on failure LoginActivity starts again.
 */
package com.netease.live.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.entity.LoginInfo;
import com.netease.live.android.helper.RoomHelper;
import com.netease.live.android.helper.ServerApi;
import com.netease.live.android.utils.EncryptUtils;
import com.netease.live.android.view.ActivityTitleBar;

import java.util.Date;

public abstract class AbstractLoginActivity extends BaseFragmentActivity implements View.OnClickListener
{
    protected WebView webView;

    ProgressBar progressBar;

    /**
     * Set to true by requestRefresh; while it is true, further refresh requests are ignored.
     */
    boolean loading;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before any content view is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_login);

        String url = getUrl();
        initView(url);
        initWebView(url);
        
        // Subclass hook run after the WebView is configured and before the first load; the base
        // version does nothing.
        beforeLoad(url);
        
        webView.loadUrl(url);
    }

    private void initView(String url)
    {
        ActivityTitleBar titleBar = (ActivityTitleBar) findViewById(R.id.title_bar);

        titleBar.setTitle(getString(R.string.login));
        titleBar.setActionButton(getString(R.string.refresh), new LoginRefreshClickListener(this));
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView(String url)
    {
    	webView = (WebView) findViewById(R.id.web_login_webview);
        webView.setWebViewClient(new LoginWebViewClient(this));
        // Exposes this activity to page scripts as LoginUtil. On API 17 and later, only the
        // methods marked @JavascriptInterface are callable from the page.
        webView.addJavascriptInterface(this, "LoginUtil");
        webView.getSettings().setJavaScriptEnabled(true);
    }
    
    protected void getTokenByUrs(final String ursToken)
    {
    	ServerApi.loginWithToken(this, ursToken, new LoginAccessTokenCallback(this));
    }

    /**
     * Stores the session in LoginInfo: the token and user id from the login, a third-login flag
     * string "1", and a token generated from the current time in milliseconds. It also stores the
     * display name resolved for that user.
     */
    final void saveToken(final String token, final String userId)
    {
        LoginInfo.setUserId(userId);
        LoginInfo.setToken(token);
        LoginInfo.setThirdLogin("1");
        LoginInfo.setNewToken(EncryptUtils.generateToken(String.valueOf(new Date().getTime())));
        LoginInfo.setUserName(RoomHelper.getDisplayName(this, userId));
    }

	protected void beforeLoad(String url) 
	{
	}

	protected abstract String getUrl();
	
	@JavascriptInterface
    public void loginResult(final String success, final String userId, final String token)
    {
        if ("1".equals(success))
        {
        	Toast.makeText(this, getResources().getString(R.string.login_or_register_success), Toast.LENGTH_LONG).show();
        	
            saveToken(token, userId);
            
            startActivity(new Intent(this, MainActivity.class));
        }
        else
        {
        	Toast.makeText(this, getResources().getString(R.string.login_or_register_again), Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, LoginActivity.class));
        }
    }
    
    @JavascriptInterface
    public void loginResultUrs(final String success, final String userId, final String token, final String ursToken)
    {
    	getTokenByUrs(ursToken);
    }
    
    @Override
    public void onClick(View view)
    {

    }

    /**
     * Shows the progress bar and reloads the current page unless a reload is already flagged as in
     * progress.
     */
    protected void requestRefresh()
    {
        if (!loading)
        {
            progressBar.setVisibility(View.VISIBLE);
            loading = true;
            webView.reload();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first steps through the WebView's history; only when there is no history does the
        // screen handle the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && webView.canGoBack())
        {
            webView.goBack();
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }
}
