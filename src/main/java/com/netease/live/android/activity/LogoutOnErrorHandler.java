/*
 * Check-result callback that, on error, shows the login error toast and calls the activity's
 * logout.
 */
package com.netease.live.android.activity;

import android.content.Context;
import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.helper.CheckCallback;

class LogoutOnErrorHandler extends CheckCallback {
	final BaseFragmentActivity activity;

	LogoutOnErrorHandler(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean hasConnection, boolean hasError,
			Throwable throwable) {
		// Only hasError is checked; hasConnection and throwable do not change the outcome, so a
		// result without an error does nothing.
		if (hasError) {
			Context appContext = this.activity.getApplicationContext();

			Toast.makeText(appContext, R.string.login_error, Toast.LENGTH_SHORT)
					.show();
			this.activity.logout();
		}
	}
}
