/*
 * Wraps DATracker. enableTracker starts the tracker with the app's title, version and channel, and
 * every other method records one fixed event. Each event passes an id, a page category and a
 * description written in Chinese.
 */
package com.netease.live.android.utils;

import android.app.Activity;

import com.netease.mobidroid.DATracker;

public class TrackerEvents {
	// 对DATracker做简单包装
	public static void enableTracker(Activity context) {
		String appName = AppMetaUtils.getAppTitle(context);
		String appVersion = DeviceInfo.getVersionName(context);
		String appChannel = AppMetaUtils.getChannel(context);
		if (appChannel != "NETEASE_CHANNEL_VALUE")
			DATracker.enableTracker(context, appName, appVersion, appChannel);
		else
			DATracker.enableTracker(context, appName, appVersion, appChannel, false, false);
	}

	public static void trackScreenshot() {
		// The first two arguments are the event id and its category. Ids ending in _1 belong to
		// the after-start category, so "switch" and "switch_1" count the same camera action before
		// and after going live.
		DATracker.getInstance().trackEvent("screenshot", "开播前 ", "截屏次数/人数");
	}

	public static void trackSwitchBeforeLive() {
		DATracker.getInstance().trackEvent("switch", "开播前", "前后摄像头切换次数/人数");
	}

	public static void trackEditBeforeLive() {
		DATracker.getInstance().trackEvent("edit", "开播前", "主题次数/人数");
	}

	public static void trackStartLive() {
		DATracker.getInstance().trackEvent("start", "开播前", "开播次数/人数");
	}

	public static void trackAvatar() {
		DATracker.getInstance().trackEvent("avatar", "开播前", "头像次数/人数");
	}

	public static void trackSwitchAfterLive() {
		DATracker.getInstance().trackEvent("switch_1", "开播后", "前后摄像头切换次数/人数");
	}

	public static void trackQuitAfterLive() {
		DATracker.getInstance().trackEvent("quit_1", "开播后", "退出次数/人数");
	}

	public static void trackStatsAfterLive() {
		DATracker.getInstance().trackEvent("sta_1", "开播后", " 统计数据次数/人数");
	}

	public static void trackQuitPersonal() {
		DATracker.getInstance().trackEvent("quit", "个人页", "退出次数/人数");
	}

	public static void trackLogin() {
		DATracker.getInstance().trackEvent("login", "其他", "登录次数/人数");
	}

	public static void trackRegister() {
		DATracker.getInstance().trackEvent("register", "其他", "注册次数/人数");
	}

	public static void trackNextStep() {
		DATracker.getInstance().trackEvent("next_1", "其他", "认证第一步(点击下一步)次数/人数");
	}

}
