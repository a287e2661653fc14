package com.netease.live.android.activity;

import antistatic.spinnerwheel.AbstractWheel;

import com.netease.live.android.utils.LocationDb;

class ProvinceWheelListener implements antistatic.spinnerwheel.f {

	final MineEditLocationActivity activity;

	ProvinceWheelListener(MineEditLocationActivity liveLocationActivity) {
		this.activity = liveLocationActivity;
	}

	@Override
	public void a(AbstractWheel wheel, int oldValue, int newValue) {

		if (newValue != oldValue) {

			activity.province = LocationDb.getProvinceName(activity, newValue + 1);
			activity.provinceIndex = LocationDb.getProvinceId(activity, activity.province);
			activity.cities = LocationDb.getCityNames(activity, activity.provinceIndex);
			String[] cityString = new String[activity.cities.size()];
			if (activity.cities.size() == 0) {
				activity.cityWheel.a(new antistatic.spinnerwheel.a.c(activity,new String[] { "" }));
			} else {
				activity.cityWheel.a(new antistatic.spinnerwheel.a.c(activity,activity.cities.toArray(cityString)));
			}
			activity.cityWheel.a(0);
			activity.cityWheel.p();
		}
	}
}
