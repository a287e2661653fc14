/*
 * Stores the district name picked on the district wheel in MineEditLocationActivity.
 */
package com.netease.live.android.activity;

import antistatic.spinnerwheel.AbstractWheel;

class DistrictWheelListener implements antistatic.spinnerwheel.OnWheelChangedListener {

	final MineEditLocationActivity activity;

	DistrictWheelListener(MineEditLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		// An empty district list gives an empty name, which matches the single blank wheel item.
		if (activity.areas.size() > 0) {
			activity.area = activity.areas.get(newValue);
		} else {
			activity.area = "";
		}
	}
}
