package com.netease.live.android.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.helper.PromptDialogHelper;

/**
 * Handles MainActivity's messages on the main thread. Message 100 carries a captured cover bitmap
 * to show, and MSG_DELAY_START hides the loading view and runs the delayed start if its check
 * message is still queued.
 */
class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			// msg.obj is a Bitmap array whose first entry is the result. A null entry is reported
			// as a bitmap file error and the title is restored.
			Bitmap bitmap = ((Bitmap[]) msg.obj)[0];
			if (bitmap == null) {
				Toast.makeText(activity.getApplicationContext(), R.string.err_bitmap_file, Toast.LENGTH_SHORT).show();
				activity.setTitleHidden(false, true);
			} else {
				PromptDialogHelper helper = PromptDialogHelper.getInstance();
				// The old bitmap is recycled only after the new one is stored and shown, so the
				// preview never draws a recycled bitmap.
				Bitmap release = helper.getBitmap();
				helper.setBitmap(bitmap);
				activity.previewBg.setImageBitmap(bitmap);
				activity.setCoverState(true);
				if (release != null && !release.isRecycled()) {
					release.recycle();
				}
				activity.setTitleHidden(false, false);
			}
			break;
		case MainActivity.MSG_DELAY_START:
			activity.setLoadingVisible(false);
			// Removing the check message before running the task means the delayed start is not
			// also triggered by that message.
			if (activity.messageHandler.hasMessages(MainActivity.MSG_DELAY_START_CHECK)) {
				activity.messageHandler.removeMessages(MainActivity.MSG_DELAY_START_CHECK);
				activity.delayedStartRunnable.run();
			}
			break;
		}
	}
}
