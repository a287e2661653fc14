/*
 * Turns a broadcast JSON message into a modal alert. accepts decides which messages reach handle,
 * and handle shows the message's tip text in a dialog that only the confirm button closes.
 */
package com.netease.live.android.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.live.android.R;
import com.netease.live.android.dialog.MessageDialog;
import com.netease.live.android.json.AbstractJsonDispatcher;

class LiveBoardcastMessageHandler extends AbstractJsonDispatcher {
	final LiveActivity activity;

	LiveBoardcastMessageHandler(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handle(JSONObject parameters, int status, JSONObject data)
			throws JSONException {
		// A missing tip key makes getString throw JSONException, which propagates to the caller
		// before any dialog is built.
		String message = data.getString("tip");

		MessageDialog dialog = new MessageDialog(this.activity.activity);
		// Not cancelable, so back presses and outside taps cannot close it; only the confirm
		// listener dismisses it.
		dialog.setCancelable(false);
		dialog.setTitleText(R.string.dialog_alert_title);
		dialog.setMessage(message);
		dialog.setConfirmButton(R.string.dialog_alert_confirm,
				new LiveBoardcastDialogClickListener(this, dialog));

		// When the activity is finishing, the dialog is built but never shown.
		if (activity != null && !activity.isFinishing()) {
			dialog.show();
		}
	}

	@Override
	public boolean accepts(String type, int status) {
		// Only type boardcast with status 200 is accepted; for example, boardcast with 500 is
		// rejected.
		return type.equals("boardcast") && status == 200;
	}
}
