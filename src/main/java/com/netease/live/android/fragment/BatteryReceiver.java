/*
 * Turns each battery-changed broadcast into a percentage and pushes it into the fragment, storing
 * it in networkLevel before calling updateNetworkLevel.
 */
package com.netease.live.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Registered by LiveInFragment for ACTION_BATTERY_CHANGED: passes the battery level in percent to
 * updateNetworkLevel, which shows the level icon and warns below 20.
 */
class BatteryReceiver extends BroadcastReceiver {

	final LiveInFragment fragment;

	BatteryReceiver(LiveInFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// Intents without a level are ignored.
		if (level >= 0 && scale > 0) {
			// Example: level 45 with scale 50 gives 45 * 100 / 50 = 90.0. The float multiply keeps
			// fractions, so 1 of 3 gives about 33.3.
			fragment.networkLevel = level * 100F / scale;
			fragment.updateNetworkLevel(fragment.networkLevel);
		}
	}
}
