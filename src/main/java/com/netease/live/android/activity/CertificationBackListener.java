/*
 * Click listener that sends a tap on the view to the certification activity's onBackPressed, so
 * the view acts like the system back key.
 */
package com.netease.live.android.activity;

import android.view.View;

class CertificationBackListener implements View.OnClickListener {

	final CertificationActivity activity;

	CertificationBackListener(final CertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
