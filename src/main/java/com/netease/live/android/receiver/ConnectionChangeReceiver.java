/*
 * Passes every broadcast it receives to the NetworkMonitor singleton along with the context,
 * without reading the intent's action or extras.
 */
package com.netease.live.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.live.android.helper.NetworkMonitor;

public class ConnectionChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	    NetworkMonitor.getInstance().notifyNetworkChanged(context);
	}
}
