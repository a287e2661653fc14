/*
 * A callback that receives a numeric result code together with a message.
 */
package com.netease.live.android.utils;

public interface ResultListener {
	public void onResult(int code, String message);
}
