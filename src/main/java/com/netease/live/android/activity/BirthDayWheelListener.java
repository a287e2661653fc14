/*
 * Copies the wheel's new index into the activity's birthDay, shifted up by one so that index 0
 * becomes day 1.
 */
package com.netease.live.android.activity;

import antistatic.spinnerwheel.AbstractWheel;

class BirthDayWheelListener implements antistatic.spinnerwheel.OnWheelChangedListener {
	final MineEditBirthActivity activity;

	BirthDayWheelListener(MineEditBirthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		activity.birthDay = newValue + 1;
	}
}
