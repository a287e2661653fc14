/*
 * Reacts to a city-wheel change in MineEditLocationActivity. It looks up the city's id, loads that
 * city's district names into the district wheel, and then sets the district by calling
 * DistrictWheelListener directly.
 */
package com.netease.live.android.activity;

import antistatic.spinnerwheel.AbstractWheel;

import com.netease.live.android.utils.LocationDb;

class CityWheelListener implements antistatic.spinnerwheel.OnWheelChangedListener {

	final MineEditLocationActivity activity;

	CityWheelListener(MineEditLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

		// With no cities the city becomes an empty string, and the district fields keep their
		// earlier values.
		if (activity.cities.size() == 0) {
			activity.city = "";
		} else {
			activity.city = activity.cities.get(newValue);
			activity.cityIndex = LocationDb.getCityId(activity, activity.city, activity.provinceIndex);
			activity.areas = LocationDb.getAreaNames(activity, activity.cityIndex);
			String[] areaString = new String[activity.areas.size()];
			if (activity.areas.size() == 0) {
				// An empty district list still gets one blank item, so the wheel always has
				// something to show.
				activity.areaWheel.setViewAdapter(new antistatic.spinnerwheel.adapters.ArrayWheelAdapter<String>(activity,new String[] { "" }));
			} else {
				activity.areaWheel.setViewAdapter(new antistatic.spinnerwheel.adapters.ArrayWheelAdapter<String>(activity,activity.areas.toArray(areaString)));
				activity.areaWheel.setCurrentItem(0);
			}
			// Likewise the district, when the district wheel already was on item 0.
			new DistrictWheelListener(activity).onChanged(activity.areaWheel, 0, activity.areaWheel.getCurrentItem());
		}
	}
}
