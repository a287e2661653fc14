/*
 * Checks the QQ and Weibo sign-in activities and the account pages reached from the login screen,
 * under Robolectric. Each test clicks a login-screen button, then checks the URL the new
 * activity's WebView loaded. For sign-in it gets real credentials from http().login and passes
 * them to the activity's callbacks. It then checks the toast, the next activity and the state kept
 * in LoginInfo.
 */
package com.netease.live.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.activity.LoginActivity;
import com.netease.live.android.activity.MainActivity;
import com.netease.live.android.activity.QQLoginActivity;
import com.netease.live.android.activity.RegisterActivity;
import com.netease.live.android.activity.WeiboLoginActivity;
import com.netease.live.android.entity.LoginInfo;

import org.junit.Test;

import standin.HttpStandIn;

/**
 * The QQ and Weibo login pages and the account pages. Robolectric's WebView runs no script, so the
 * tests make the calls the page makes on window.LoginUtil.
 */
public class WebLoginTest extends StartBase {

    /**
     * Clicks a button on the login screen and returns what next() yields; the caller's variable
     * type picks T.
     */
    private <T extends Activity> T open(LoginActivity login, int button) {
        login.findViewById(button).performClick();
        return next();
    }

    private static String loaded(Activity page, int webView) {
        return shadowOf((WebView) page.findViewById(webView)).getLastLoadedUrl();
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.titlebar_title)).getText().toString();
    }

    @Test
    public void qqPageSignsInWithItsUrsToken() {
        QQLoginActivity qq = open(toLogin(), R.id.btn_qqlogin);
        assertTrue(loaded(qq, R.id.web_login_webview), loaded(qq, R.id.web_login_webview)
                .startsWith("http://www.live-portal.example/api/third-login-urs?type=qq&platform=2&id="));
        // an alert the page raises is answered, so the page's script goes on
        WebView web = qq.findViewById(R.id.web_login_webview);
        // A one-element array, because a lambda may only capture effectively final locals.
        boolean[] answered = {false};
        // True only when the chrome client reports the alert as handled; the receiver then records
        // whether the JsResult was confirmed.
        assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, loaded(qq, R.id.web_login_webview), "Welcome",
                new JsResult(alert -> answered[0] = alert.getResult())));
        assertTrue(answered[0]);
        // A session from the HTTP server supplies the user id, token and URS token that a finished
        // QQ page would hand back.
        HttpStandIn.Session page = http().login("anchor01@mail.example", "anchor01pass");
        qq.loginResultUrs("1", page.userId, page.token, page.ursToken);
        assertTrue(this.<Activity>await() instanceof MainActivity);
        assertEquals("Logged in", toast());
        // The id http() assigns to this account, so the QQ login resolved the URS token to that
        // user.
        assertEquals("10001", LoginInfo.getUserId());
        assertEquals("1", LoginInfo.getThirdLogin());
        assertTrue(LoginInfo.isLogin());
    }

    @Test
    public void unknownUrsTokenReturnsToLogin() {
        QQLoginActivity qq = open(toLogin(), R.id.btn_qqlogin);
        // Result code "1" with an unknown URS token still fails, so success depends on the token
        // and not just the code.
        qq.loginResultUrs("1", "", "", "no-such-token");
        assertTrue(this.<Activity>await() instanceof LoginActivity);
        assertEquals("Login failed", toast());
    }

    @Test
    public void weiboPageResults() {
        WeiboLoginActivity weibo = open(toLogin(), R.id.btn_weibologin);
        assertTrue(loaded(weibo, R.id.web_login_webview).startsWith("http://www.liveapp.example/api/third-login-urs?type=weibo"));
        // A "0" result is a failure with its own message; the test reads the started intent
        // directly instead of waiting for an activity.
        weibo.loginResult("0", "", "");
        assertEquals("Login failed, please try again", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        HttpStandIn.Session page = http().login("viewer01@mail.example", "viewer01pass");
        // The Weibo callback takes no URS token; the user id and token are stored as given.
        weibo.loginResult("1", page.userId, page.token);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("20001", LoginInfo.getUserId());
        assertEquals(page.token, LoginInfo.getToken());
    }

    @Test
    public void accountPagesHaveTheirTitles() {
        LoginActivity login = toLogin();
        RegisterActivity register = open(login, R.id.btn_register);
        assertEquals("Create account", title(register));
        assertEquals("http://reg.account-portal.example/reg/regClient.jsp?product=live_client", loaded(register, R.id.webview));
        // Reset opens the same activity class from the same login screen, told apart here only by
        // its title.
        RegisterActivity reset = open(login, R.id.btn_reset);
        assertEquals("Reset password", title(reset));
    }
}
