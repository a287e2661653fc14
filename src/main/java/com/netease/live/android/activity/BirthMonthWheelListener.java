package com.netease.live.android.activity;

import antistatic.spinnerwheel.AbstractWheel;

class BirthMonthWheelListener implements antistatic.spinnerwheel.f {
	final MineEditBirthActivity activity;

	BirthMonthWheelListener(MineEditBirthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(AbstractWheel wheel, int oldValue, int newValue) {
		activity.birthDay = newValue + 1;
	}
}
