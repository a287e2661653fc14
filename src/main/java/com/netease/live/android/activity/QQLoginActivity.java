/*
 * Login screen that adds QQLoginChromeClient to the inherited web view before loading. Its start
 * address is a fixed base with the UrsCredentials id and key appended as query values.
 */
package com.netease.live.android.activity;

import com.netease.live.android.utils.UrsCredentials;

public class QQLoginActivity extends AbstractLoginActivity {

	@Override
	protected void beforeLoad(String url) {
		super.beforeLoad(url);
		webView.setWebChromeClient(new QQLoginChromeClient(this));
	}

	@Override
	protected String getUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append("http://www.live-portal.example/api/third-login-urs?type=qq&platform=2&id=")
				.append(UrsCredentials.getUrsId()).append("&key=");
		sb.append(UrsCredentials.getUrsKey());
		return sb.toString();
	}
}
