/*
 * Records a new birth month on MineEditBirthActivity, re-reads the year, and reports both to
 * onYearMonthChanged.
 */
package com.netease.live.android.activity;

import antistatic.spinnerwheel.AbstractWheel;

class BirthMonthWheelListener implements antistatic.spinnerwheel.OnWheelChangedListener {

	final MineEditBirthActivity activity;

	BirthMonthWheelListener(MineEditBirthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		activity.birthMonth = newValue;
		// The year is rebuilt from the year wheel's index plus minYear, so a month change always
		// reports the year the wheel shows.
		activity.birthYear = activity.yearWheel.getCurrentItem() + MineEditBirthActivity.minYear;
		activity.onYearMonthChanged(activity.birthYear, activity.monthWheel.getCurrentItem());
	}
}
