/*
 * Runs NetworkMonitor's poll loop: message 100 calls pollCallback.poll, drops the callback once it
 * returns false, and reschedules itself every 5 seconds whether or not a callback remains.
 */
package com.netease.live.android.helper;

import android.os.Handler;
import android.os.Message;

class MonitorHandler extends Handler {

	final NetworkMonitor owner;

	MonitorHandler(NetworkMonitor owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			if (owner.pollCallback != null) {
				if (!owner.pollCallback.poll()) { // 返回false时停止回调
					owner.pollCallback = null;
				}
			}
			// Removing first keeps at most one tick pending.
			owner.handler.removeMessages(100);
			owner.handler.sendEmptyMessageDelayed(100, 5000L);// 每5秒轮询一次
			break;
		}
	}
}
