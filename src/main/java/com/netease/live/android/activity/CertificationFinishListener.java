/*
 * Click listener that closes the certification activity by calling finish on it directly, not
 * onBackPressed.
 */
package com.netease.live.android.activity;

import android.view.View;

class CertificationFinishListener implements View.OnClickListener {

	final CertificationActivity activity;

	CertificationFinishListener(final CertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
