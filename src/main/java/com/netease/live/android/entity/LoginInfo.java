/*
 * Keeps the login session as static fields mirrored into LivePreferences, so the whole process
 * shares one session without creating instances. init must run first: it stores the preferences
 * object and loads every value with "" as the default. Every setter writes to that object before
 * updating the static copy, so a setter called before init throws NullPointerException. isLogin
 * and isLiveEnable derive status from these values, clear and cleanAccessToken reset them through
 * the same setters, and destroyToken only sends a logout request.
 */
package com.netease.live.android.entity;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.netease.live.android.helper.ServerApi;
import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.utils.LivePreferences;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.Date;

public class LoginInfo {
    public static final String ACCESS_TOKEN = "access_token";
    public static final String ACCESS_TOKEN_TIMESTAMP = "accessTokenTimeStamp";
    public static final String ENCRYPT_TOKEN = "encryptToken";
    public static final String ID = "id";
    public static final String KEY = "key";
    public static final String NEW_TOKEN = "newToken";
    public static final String RANDOM = "random";
    public static final String SAVED_USER_NAME = "savedUserName";
    public static final String THIRD_LOGIN = "thirdLogin";
    public static final String TIMESTAMP = "timeStamp";
    public static final String TOKEN = "token";
    public static final String URS_TOKEN = "ursToken";
    public static final String USER_ID = "userId";
    public static final String USER_NAME = "userName";

    /**
     * 23 * 3600 * 1000 = 82,800,000 plus 30 * 60 * 1000 = 1,800,000 gives 84,600,000 ms.
     */
    private static final long TOKEN_TIME_OUT_TIME = 23 * 3600 * 1000 + 30 * 60 *1000; // 23h 30m

    private static String accessToken;
    private static String accessTokenTimestamp;
    private static String newToken;
    private static String random;
    private static String savedUserName;
    /**
     * Assigned only in init, and every setter needs it.
     */
    private static LivePreferences sp;
    private static String thirdLogin;
    private static String timestamp;
    private static String token;
    private static String ursToken;
    private static String userId;
    private static String userName;

    /**
     * Blanks the access token and its timestamp both in memory and in preferences, so isLiveEnable
     * returns false afterwards.
     */
    public static void cleanAccessToken() {
        setAccessToken("");
        setAccessTokenTimestamp("");
    }

    /**
     * Resets eight session values through their setters and then wipes cookies. token,
     * savedUserName and thirdLogin keep their values; isLogin still becomes false because userId
     * and timestamp are blank.
     */
    public static void clear(Context context) {
        setNewToken("");
        setRandom("");
        setTimestamp("");
        setAccessToken("");
        setUserId("");
        setUrsToken("");
        setAccessTokenTimestamp("");
        setUserName("");
        clearCookies(context);
    }

    /**
     * The sync manager instance is created before CookieManager is used, which older Android
     * versions require. removeAllCookie then drops every WebView cookie in the app, not only the
     * session cookies.
     */
    public static void clearCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    /**
     * The logout request's callbacks are empty, so its outcome is ignored and no local field
     * changes here; clearing local state is up to the caller.
     */
    public static void destroyToken() {
        ServerApi.logout(new ResponseListener() {
            @Override
            public void onFailure(String url, int statusCode, Header[] headers, Throwable e, String responseString) {

            }

            @Override
            public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {

            }
        });
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static String getAccessTokenTimestamp() {
        return accessTokenTimestamp;
    }

    public static String getNewToken() {
        return newToken;
    }

    public static String getRandom() {
        return random;
    }

    public static String getSavedUserName() {
        return savedUserName;
    }

    public static String getThirdLogin() {
        return thirdLogin;
    }

    public static String getTimestamp() {
        return timestamp;
    }

    public static String getToken() {
        return token;
    }

    public static String getUrsToken() {
        return ursToken;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getUserName() {
        return userName;
    }

    public static void init(LivePreferences sharedPreferences) {
        sp = sharedPreferences;
        userId = sp.getString(USER_ID, "");
        accessToken = sp.getString(ACCESS_TOKEN, "");
        token = sp.getString(TOKEN, "");
        newToken = sp.getString(NEW_TOKEN, "");
        random = sp.getString(RANDOM, "");
        timestamp = sp.getString(TIMESTAMP, "");
        ursToken = sp.getString(URS_TOKEN, "");
        savedUserName = sp.getString(SAVED_USER_NAME, "");
        userName = sp.getString(USER_NAME, "");
        accessTokenTimestamp = sp.getString(ACCESS_TOKEN_TIMESTAMP, "");
        thirdLogin = sp.getString(THIRD_LOGIN, "");
    }

    /**
     * Access is allowed only if the access token and its timestamp are both non-empty and the
     * timestamp is under 23h 30m old; needLogin adds the isLogin check. For example, a timestamp
     * from 23 hours ago gives an age of 82,800,000, which is below 84,600,000, so the result is
     * true when the other checks pass. At 24 hours the token counts as expired.
     */
    public static boolean isLiveEnable(boolean needLogin) {
        boolean notLogin = false;
        if (needLogin) {
            notLogin = !isLogin();
        }
        boolean noAccessToken = TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(accessTokenTimestamp);
        boolean isAccessTokenTimeout = isTokenTimeout(accessTokenTimestamp, TOKEN_TIME_OUT_TIME);
        return !(notLogin || noAccessToken || isAccessTokenTimeout);
    }

    /**
     * Requires userId, token and timestamp to be non-empty. It does not check expiry, and it uses
     * timestamp, not accessTokenTimestamp.
     */
    public static boolean isLogin() {
        boolean noUser = TextUtils.isEmpty(userId) || TextUtils.isEmpty(token) || TextUtils.isEmpty(timestamp);
        return !noUser;
    }

    /**
     * 检查 token 是否过期
     *
     * @param tokenTimestamp token 获取时间（毫秒时间戳字符串）
     * @param timeoutTime token 有效期
     * @return true: 过期; false: 未过期
     */
    public static boolean isTokenTimeout(String tokenTimestamp, long timeoutTime) {
        // This local variable shadows the static timestamp field. An empty or unparsable string
        // leaves it at 0, so the age is the whole epoch time and the token counts as expired; for
        // example, "abc" gives true.
        long timestamp = 0;
        if (!TextUtils.isEmpty(tokenTimestamp)) {
            try {
                timestamp = Long.valueOf(tokenTimestamp);
            } catch (NumberFormatException ignore) {
            }
        }
        long currentTime = new Date().getTime();
        // The comparison is >=, so an age exactly equal to the limit already counts as expired.
        return currentTime - timestamp >= timeoutTime;
    }

    /**
     * Like every setter below, this writes to preferences first and then to the static copy, so
     * the in-memory value and what init would reload stay the same.
     */
    public static void setAccessToken(String accessToken) {
        sp.putString(ACCESS_TOKEN, accessToken);
        LoginInfo.accessToken = accessToken;
    }

    public static void setAccessTokenTimestamp(String accessTokenTimestamp) {
        sp.putString(ACCESS_TOKEN_TIMESTAMP, accessTokenTimestamp);
        LoginInfo.accessTokenTimestamp = accessTokenTimestamp;
    }

    public static void setNewToken(String newToken) {
        sp.putString(NEW_TOKEN, newToken);
        LoginInfo.newToken = newToken;
    }

    public static void setRandom(String random) {
        sp.putString(RANDOM, random);
        LoginInfo.random = random;
    }

    public static void setSavedUserName(String savedUserName) {
        sp.putString(SAVED_USER_NAME, savedUserName);
        LoginInfo.savedUserName = savedUserName;
    }

    public static void setThirdLogin(String thirdLogin) {
        sp.putString(THIRD_LOGIN, thirdLogin);
        LoginInfo.thirdLogin = thirdLogin;
    }

    public static void setTimestamp(String timestamp) {
        sp.putString(TIMESTAMP, timestamp);
        LoginInfo.timestamp = timestamp;
    }

    public static void setToken(String token) {
        sp.putString(TOKEN, token);
        LoginInfo.token = token;
    }

    public static void setUrsToken(String ursToken) {
        sp.putString(URS_TOKEN, ursToken);
        LoginInfo.ursToken = ursToken;
    }

    public static void setUserId(String userId) {
        sp.putString(USER_ID, userId);
        LoginInfo.userId = userId;
    }

    public static void setUserName(String userName) {
        sp.putString(USER_NAME, userName);
        LoginInfo.userName = userName;
    }

}
