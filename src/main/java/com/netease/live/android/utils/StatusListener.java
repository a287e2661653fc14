/*
 * A callback that receives status updates, as text and as numeric codes separately.
 */
package com.netease.live.android.utils;

public interface StatusListener {
	public void onMessage(String msg);
	public void onCode(int code);
}
