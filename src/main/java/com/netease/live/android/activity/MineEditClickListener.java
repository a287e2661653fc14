/*
 * Click listener that calls the edit activity's saveChanges on each tap.
 */
package com.netease.live.android.activity;

import android.view.View;

class MineEditClickListener implements View.OnClickListener {
	final AbstractMineEditActivity activity;

	MineEditClickListener(AbstractMineEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.saveChanges();
	}
}
