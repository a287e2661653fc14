/*
 * Signs a user in with account and password, and also routes to registration, password reset, QQ
 * and Weibo sign-in, and settings. The login button checks connectivity and then calls
 * attemptLogin, which wipes the previous session and checks the fields. loginWithPassword then
 * sends hashed, encrypted credentials to ServerApi. Replies reach onLoginResponse through
 * AnchorLoginCallback. On status "1" the credentials are saved to LoginInfo and the anchor is
 * fetched through RoomHelper with LoginVerifyCallback. The isLoggingIn flag spans this whole chain
 * and blocks a second request while one is in flight.
 */
package com.netease.live.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.entity.LoginAnchor;
import com.netease.live.android.entity.LoginInfo;
import com.netease.live.android.helper.RoomHelper;
import com.netease.live.android.helper.ServerApi;
import com.netease.live.android.settings.AnchorSession;
import com.netease.live.android.utils.DeviceInfo;
import com.netease.live.android.utils.EncryptUtils;
import com.netease.live.android.utils.LiveJsonParser;
import com.netease.live.android.utils.Logger;
import com.netease.live.android.utils.TrackerEvents;
import com.netease.live.android.utils.UrsCredentials;
import com.netease.live.android.view.AutoComplete;
import com.netease.live.android.view.MineTitleBarView;

import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * AnchorLoginCallback and LoginVerifyCallback are not imported, so they live in this package; that
 * is why onLoginResponse and onLoginSuccess are package-private rather than private.
 */
public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {

    private AutoComplete accountInput;
    private EditText passwordInput;
    private MineTitleBarView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        initSystemBar(getResources().getColor(android.R.color.transparent));
        setContentView(R.layout.activity_login);
        initViews();
        
        UrsCredentials.initUrs(this);
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulling the field makes the null check in onAttachedToWindow skip prefilling on a
        // destroyed activity.
        accountInput = null;
    }

    private void initViews() {
        accountInput = (AutoComplete) findViewById(R.id.inputAccount);

        passwordInput = (EditText) findViewById(R.id.inputPassword);

        titleBar = (MineTitleBarView) findViewById(R.id.titleBar);

        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.btn_reset).setOnClickListener(this);
        findViewById(R.id.btn_qqlogin).setOnClickListener(this);
        findViewById(R.id.btn_weibologin).setOnClickListener(this);

        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnSettings).setOnClickListener(this);

        final int statusBarHeight = getStatusBarHeight();
        // With an opaque status bar the layout is not drawn under it, so the title container is
        // pulled up by the status bar height through a negative top margin. A height of 0 or less
        // skips the adjustment.
        if (!isTranslucentStatusBar() && statusBarHeight > 0) {
            addViewMarginTop(R.id.containerTitle, -statusBarHeight);
        }
    }

    /**
     * Registration and password reset both reuse RegisterActivity; the page to show is passed in
     * the "url" extra.
     */
    private void openRegister(String registerUrl) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", registerUrl);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_dialog_open_enter,
                R.anim.activity_dialog_open_exit);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (accountInput != null) {
            // Prefills the last saved user name. Focus goes to the password field when a name
            // exists and to the account field otherwise.
            String lastLogin = LoginInfo.getSavedUserName();
            accountInput.setText(lastLogin);
            accountInput.dismissDropDown();

            if (!TextUtils.isEmpty(lastLogin)) {
                passwordInput.requestFocus();
            } else {
                accountInput.requestFocus();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;

            case R.id.btnLogin:
                // If makeSureConnected returns false, the click does nothing further, so neither
                // tracking nor login happens offline.
                if (!makeSureConnected()) {
                    break;
                }
                TrackerEvents.trackLogin();
                attemptLogin();
                break;

            case R.id.btnSettings:
                openSettings();
                break;
            case R.id.btn_register:
                TrackerEvents.trackRegister();
                openRegister("http://reg.account-portal.example/reg/regClient.jsp?product=live_client");
                break;
            case R.id.btn_reset:
                openRegister("http://reg.account-portal.example/reg/reg_mob2_retake_pw.jsp");
                break;
            case R.id.btn_qqlogin:
                startActivity(new Intent(this, QQLoginActivity.class));
                break;
            case R.id.btn_weibologin:
                startActivity(new Intent(this, WeiboLoginActivity.class));
                break;
        }
    }

    /**
     * It is set in loginWithPassword and cleared only when onLoginResponse gets a status other
     * than "1".
     */
    boolean isLoggingIn; // set while a login request is in progress

    private void attemptLogin() {
        if (isLoggingIn) {
            return;
        }

        // The anchor, cache and stored login data are all reset before the input is read. Even an
        // attempt rejected for empty fields therefore leaves the user signed out.
        AnchorSession.getInstance().setAnchor(new LoginAnchor());
        AnchorSession.getInstance().clearCache();
        LoginInfo.clear(this);

        final String account = accountInput.getText().toString();
        final String password = passwordInput.getText().toString();

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            // mobile numbers are logged in with their mail account
            String name = account.matches("[1][358]\\d{9}") ? account + "@mail.example" : account;
            loginWithPassword(name, password);
            DeviceInfo.hideKeyboard(this, accountInput);
            DeviceInfo.hideKeyboard(this, passwordInput);
        } else {
            Toast.makeText(this, getResources().getString(R.string.login_empty_account_or_password),
                    Toast.LENGTH_SHORT).show();
        }
    }

    protected void loginWithPassword(String username, final String password) {
        isLoggingIn = true;

        // Only the MD5 hex of the password is used. It is passed to encryptDes together with the
        // lower-cased user name, so the case of the name changes the encrypted value.
        String md5 = EncryptUtils.md5Hex(password);

        ServerApi
                .loginWithPassword(this, username,
                        EncryptUtils.encryptDes(username.toLowerCase(), md5),
                        new AnchorLoginCallback(this, username));
    }

    /**
     * Only the string "1" in the "status" field counts as success. A missing field or any other
     * value shows the failure toast and allows a new attempt.
     */
    final void onLoginResponse(String url, int statusCode, Header[] headers, JSONObject response,
            String username) {
        String status = LiveJsonParser.optString(response, "status");
        if ("1".equals(status)) {
            saveLoginInfo(response, username);
            // The flag stays set on this path, so repeated taps are ignored while the account is
            // being verified.
            verifyAccount();
        } else {
            Logger.logInfo(getClass(), "handleLoginResponse", "status : " + status);
            Toast.makeText(this, getResources().getString(R.string.login_failed_toast),
                    Toast.LENGTH_SHORT).show();
            isLoggingIn = false;
        }
    }

    /**
     * Token, userId and ursToken come straight from the response. The user name is stored twice:
     * once as the current user and once as the name that onAttachedToWindow prefills next time.
     */
    private void saveLoginInfo(JSONObject response, String username) {
        LoginInfo.setToken(LiveJsonParser.optString(response, "token"));
        // The new token is derived from the current time in milliseconds, so every successful
        // login produces a different value.
        LoginInfo.setNewToken(EncryptUtils.generateToken(String.valueOf(new Date().getTime())));
        LoginInfo.setUserId(LiveJsonParser.optString(response, "userId"));
        LoginInfo.setUrsToken(LiveJsonParser.optString(response, "ursToken"));
        LoginInfo.setUserName(username);
        LoginInfo.setSavedUserName(username);
    }

    private void verifyAccount() {
        RoomHelper.fetchLoginAnchor(this, new LoginVerifyCallback(this));
    }

    /**
     * Broadcasts the success action so other components can react, opens MainActivity, and
     * finishes this screen so Back does not return to the login form.
     */
    final void onLoginSuccess() {
        Toast.makeText(this, getResources().getString(R.string.login_success_toast),
                Toast.LENGTH_SHORT).show();
        sendBroadcast(new Intent("com.netease.live.android.ACTION_LOGIN_SUCCEEDED"));

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void openSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

}
