/*
 * Periodic task for NetworkMonitor polling; returning false stops further calls.
 */
package com.netease.live.android.helper;

public interface PollCallback {
	public boolean poll();
}
