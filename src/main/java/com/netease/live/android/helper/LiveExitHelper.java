/*
 * Singleton that records whether the last live session ended cleanly and warns when it did not.
 * scheduleExitPrompt posts an ExitPromptTask on a delay unless cancelExitPrompt removes it first;
 * the flag, room id and user number are kept in PreferenceStore, and reportLastRoom sends them to
 * the server, whose reply rewrites the flag through saveExitState.
 */
package com.netease.live.android.helper;

import android.app.Activity;
import android.os.Handler;

import com.netease.live.android.settings.AnchorSession;
import com.netease.live.android.settings.PreferenceStore;

public class LiveExitHelper {
	private static LiveExitHelper instance;
	private Handler handler;
	private Runnable exitTask;

	public static LiveExitHelper getInstance() {
		if (instance != null) {
			return instance;
		}
		instance = new LiveExitHelper();
		return instance;
	}

	public void scheduleExitPrompt(Activity activity) {
		if (handler == null) {
			// new Handler() uses the calling thread's Looper, so the first call must come from a
			// thread that has one.
			handler = new Handler();
		}
		if (exitTask == null) {
			// An existing task is reused, so the activity from the first call is kept until
			// cancelExitPrompt clears the task.
			exitTask = new ExitPromptTask(this, activity);
		}
		// 10s内未取消则弹出异常对话框
		handler.postDelayed(exitTask, 10 * 1000);
	}

	public void saveExitState(boolean completeExit) {
		PreferenceStore.getInstance().putBoolean(
				"is_complete_exit_live_lasttime", completeExit);
		// On an incomplete exit, the current anchor's first room id and user number are saved for
		// reportLastRoom; a complete exit leaves older values in place.
		if (!completeExit && AnchorSession.getInstance().getAnchor() != null
				&& AnchorSession.getInstance().getAnchor().getFirstRoom() != null) {
			PreferenceStore
					.getInstance()
					.putInt("is_complete_exit_live_lasttime_roomid",
							AnchorSession.getInstance().getAnchor()
									.getFirstRoom().getRoomId());
			PreferenceStore
					.getInstance()
					.putLong("is_complete_exit_live_lasttime_tag",
							AnchorSession.getInstance().getAnchor().getUserNum());
		}
	}

	public void cancelExitPrompt(Activity activity) {
		if (handler != null && exitTask != null) {
			handler.removeCallbacks(exitTask);
			handler = null;
			exitTask = null;
		}
	}

	public boolean isCompleteExit() {
		// Defaults to true, so when nothing was ever saved no report is sent.
		return PreferenceStore.getInstance().getBoolean(
				"is_complete_exit_live_lasttime", true);
	}

	public void reportLastRoom() {
		// 上次的退出不完全
		if (!isCompleteExit()) {
			ServerApi.cancelLive(PreferenceStore.getInstance().getInt(
					"is_complete_exit_live_lasttime_roomid", -1),
					PreferenceStore.getInstance().getLong(
							"is_complete_exit_live_lasttime_tag", -1),
					new ExitReportCallback(this));
		}
	}
}
