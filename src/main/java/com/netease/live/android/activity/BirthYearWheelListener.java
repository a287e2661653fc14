package com.netease.live.android.activity;

import antistatic.spinnerwheel.AbstractWheel;

class BirthYearWheelListener implements antistatic.spinnerwheel.f {

	final MineEditBirthActivity activity;

	BirthYearWheelListener(MineEditBirthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(AbstractWheel wheel, int oldValue, int newValue) {
		activity.birthMonth = newValue;
		activity.birthYear = activity.yearWheel.j() + MineEditBirthActivity.minYear;
		activity.onYearMonthChanged(activity.birthYear, activity.monthWheel.j());
	}
}
