/*
 * Cascades a province choice in MineEditLocationActivity. It finds the province name and id,
 * reloads the city wheel with that province's cities, moves the wheel to the first city, and
 * passes that city to CityWheelListener, which fills the districts.
 */
package com.netease.live.android.activity;

import antistatic.spinnerwheel.AbstractWheel;

import com.netease.live.android.utils.LocationDb;

class ProvinceWheelListener implements antistatic.spinnerwheel.OnWheelChangedListener {

	final MineEditLocationActivity activity;

	ProvinceWheelListener(MineEditLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

		// A change to the same index is ignored, so the database lookups are skipped.
		if (newValue != oldValue) {

			// Provinces are looked up by wheel index plus one, so index 0 asks for province 1.
			activity.province = LocationDb.getProvinceName(activity, newValue + 1);
			activity.provinceIndex = LocationDb.getProvinceId(activity, activity.province);
			activity.cities = LocationDb.getCityNames(activity, activity.provinceIndex);
			String[] cityString = new String[activity.cities.size()];
			if (activity.cities.size() == 0) {
				// An empty city list gets one blank item, so the wheel always has something to
				// show.
				activity.cityWheel.setViewAdapter(new antistatic.spinnerwheel.adapters.ArrayWheelAdapter<String>(activity,new String[] { "" }));
			} else {
				activity.cityWheel.setViewAdapter(new antistatic.spinnerwheel.adapters.ArrayWheelAdapter<String>(activity,activity.cities.toArray(cityString)));
			}
			activity.cityWheel.setCurrentItem(0);
			activity.cityWheel.stopScrolling();
			// A wheel already on item 0 tells no listener, so the city is taken from it here.
			new CityWheelListener(activity).onChanged(activity.cityWheel, 0, 0);
		}
	}
}
