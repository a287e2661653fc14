/*
 * Click listener that calls the login activity's requestRefresh on each tap.
 */
package com.netease.live.android.activity;

import android.view.View;

class LoginRefreshClickListener implements View.OnClickListener {
	final AbstractLoginActivity activity;

	LoginRefreshClickListener(final AbstractLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.requestRefresh();
	}
}
