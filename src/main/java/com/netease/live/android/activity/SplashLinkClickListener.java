/*
 * Click listener that opens the link and title captured at its creation, through the splash
 * activity's openSpecial.
 */
package com.netease.live.android.activity;

import android.view.View;

class SplashLinkClickListener implements View.OnClickListener {
	final SplashDataCallback owner;
	final String link;
	final String title;

	SplashLinkClickListener(SplashDataCallback owner, String link, String title) {
		this.owner = owner;
		this.link = link;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		this.owner.activity.openSpecial(this.link, this.title);
	}
}
