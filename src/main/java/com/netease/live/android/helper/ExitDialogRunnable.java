/*
 * Builds and shows a dialog with the given message, titled live_room_interrupted, but only while
 * the owning LiveFragmentsHelper's activity exists and is not finishing. The back key and outside
 * taps cannot cancel it. Its confirm and dismiss listeners reach that activity through this
 * runnable.
 */
package com.netease.live.android.helper;

import com.netease.live.android.R;
import com.netease.live.android.dialog.MessageDialog;

class ExitDialogRunnable implements Runnable{
	final LiveFragmentsHelper outer;
	final String message;
	ExitDialogRunnable(LiveFragmentsHelper outer,String message){
		this.outer = outer;
		this.message = message;
	}
	@Override
	public void run() {
		if (outer.activity != null && !outer.activity.isFinishing()) {
			final MessageDialog dialog = new MessageDialog(outer.activity);
			dialog.setTitleText(R.string.live_room_interrupted);
			dialog.setMessage(message);
			dialog.setConfirmButton(R.string.confirm, new DialogConfirmListener(this,dialog));
			dialog.setOnDismissListener(new ExitDialogDismissListener(this));
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
		
	}
}
