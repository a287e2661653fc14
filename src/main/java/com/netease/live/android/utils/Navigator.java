/*
 * Opens the app's screens from one place, so callers pass only a context and the data each screen
 * needs. Each method builds an explicit intent and starts the activity. openMineEdit waits for a
 * result and so needs an Activity. openCertificationEntry chooses between the two certification
 * screens based on the session's status.
 */
package com.netease.live.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.live.android.activity.CertificationActivity;
import com.netease.live.android.activity.CertificationInfoActivity;
import com.netease.live.android.activity.LiveRecordActivity;
import com.netease.live.android.activity.MineAboutActivity;
import com.netease.live.android.activity.MineEditActivity;
import com.netease.live.android.activity.MineHelpActivity;
import com.netease.live.android.activity.MineMessageListActivity;
import com.netease.live.android.settings.AnchorSession;

public class Navigator {

	/**
	 * The value named resultCode is passed as the request code, which onActivityResult receives
	 * back.
	 */
	public static final void openMineEdit(Activity activity, int resultCode) {
		activity.startActivityForResult(new Intent(activity, MineEditActivity.class), resultCode);
	}

	public static final void openMineAbout(Context context) {
		context.startActivity(new Intent(context, MineAboutActivity.class));
	}

	public static final void openLiveRecord(Context context, long liveCount, long liveTotalTime, long followedCount) {
		Intent intent = new Intent(context, LiveRecordActivity.class);
		// The extras are stored as long values, so the receiving screen must read them with
		// getLongExtra under these exact keys.
		intent.putExtra("liveCount", liveCount);
		intent.putExtra("liveTotalTime", liveTotalTime);
		intent.putExtra("followedCount", followedCount);
		context.startActivity(intent);
	}

	public static final void openMineMessages(Context context) {
		context.startActivity(new Intent(context, MineMessageListActivity.class));
	}

	public static final void openCertification(Context context) {
		context.startActivity(new Intent(context, CertificationActivity.class));
	}

	private static final void openCertificationInfo(Context context) {
		context.startActivity(new Intent(context, CertificationInfoActivity.class));
	}

	public static final void openCertificationEntry(Context context) {
		// A status of 0 opens CertificationActivity. Every other value opens the private info
		// screen.
		if (AnchorSession.getInstance().getCertStatus() == 0) {
			Navigator.openCertification(context);
		} else {
			Navigator.openCertificationInfo(context);
		}
	}

	public static final void openMineHelp(Context context) {
		context.startActivity(new Intent(context, MineHelpActivity.class));
	}

}
