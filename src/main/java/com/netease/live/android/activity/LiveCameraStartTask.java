package com.netease.live.android.activity;

import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.helper.PromptDialogHelper;
import com.netease.live.android.utils.NetworkUtils;

class LiveCameraStartTask implements Runnable {
	final LiveActivity activity;

	LiveCameraStartTask(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// With no network the live screen closes at once; otherwise the path from the prompt
		// dialog becomes the stream path before the countdown (event 6).
		if (!NetworkUtils.isNetworkAvailable(this.activity
				.getApplicationContext())) {
			Toast.makeText(this.activity.getApplicationContext(),
					R.string.main_no_network, Toast.LENGTH_SHORT).show();
			this.activity.finish();
		} else {
			this.activity.liveSession.setVideoPath(PromptDialogHelper.getInstance().getPath());
			this.activity.liveSession.dispatchEvent(6, new Object[0]);
		}
	}
}
