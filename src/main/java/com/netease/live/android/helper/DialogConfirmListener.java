package com.netease.live.android.helper;

import android.view.View;

import com.netease.live.android.dialog.MessageDialog;

class DialogConfirmListener implements View.OnClickListener{
	final ExitDialogRunnable outer;
	final MessageDialog dialog;
	DialogConfirmListener(ExitDialogRunnable outer,MessageDialog dialog){
		this.outer = outer;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		// dismiss() also fires ExitDialogDismissListener, whose isFinishing check keeps it from
		// calling finish a second time.
		if (outer.outer.activity != null && !outer.outer.activity.isFinishing()) {
			dialog.dismiss();
			outer.outer.activity.finish();
		}
	
		
	}
}
