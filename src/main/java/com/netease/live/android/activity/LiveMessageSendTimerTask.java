package com.netease.live.android.activity;

import java.util.TimerTask;

class LiveMessageSendTimerTask extends TimerTask {
	final LiveActivity activity;

	LiveMessageSendTimerTask(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.liveSession.sendCode(2);
		String message = this.activity.liveSession.pollMessage();
		// While a pending token is set, the message is sent with a leading pipe.
		if (this.activity.pendingToken != null
				&& !this.activity.pendingToken.equals("")) {
			this.activity.sendMessage("|" + message);
		} else {
			this.activity.sendMessage(message);
		}
	}
}
