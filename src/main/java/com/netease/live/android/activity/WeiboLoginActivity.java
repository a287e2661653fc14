/*
 * Supplies the third-party login address for Weibo, built from a fixed type and platform plus the
 * id and key taken from UrsCredentials.
 */
package com.netease.live.android.activity;

import com.netease.live.android.utils.UrsCredentials;

/**
 * 微博登录
 * 
 */
public class WeiboLoginActivity extends AbstractLoginActivity {

	@Override
	protected String getUrl() {
		return "http://www.liveapp.example/api/third-login-urs?type=" + "weibo" + "&platform=" + "2" + "&id="
				+ UrsCredentials.getUrsId() + "&key=" + UrsCredentials.getUrsKey();
	}

}
