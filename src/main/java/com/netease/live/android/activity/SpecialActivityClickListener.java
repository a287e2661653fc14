/*
 * Click listener that calls the special page activity's reload on each tap.
 */
package com.netease.live.android.activity;

import android.view.View;

class SpecialActivityClickListener implements View.OnClickListener {
	final SpecialActivity activity;

	SpecialActivityClickListener(SpecialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.reload();
	}
}
