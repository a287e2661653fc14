/*
 * Broadcast receiver that gives the Yixin SDK base receiver its app id through getAppId.
 */
package com.netease.live.android.yxapi;

import im.yixin.sdk.api.YXAPIBaseBroadcastReceiver;

/**
 * 易信API注册
 */
public class AppRegister extends YXAPIBaseBroadcastReceiver {
    @Override
    protected String getAppId() {
        return "YOUR_YIXIN_APP_ID";
    }
}
