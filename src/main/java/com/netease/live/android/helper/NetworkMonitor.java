/*
 * Process-wide holder for network state. It keeps a list of listeners told of each network type
 * change, shows one blocking notice dialog, and runs a 5-second poll loop. startPolling hands a
 * PollCallback to MonitorHandler, which calls it on each tick until it returns false or
 * stopPolling clears it. The dialog field is shared with DismissClickListener and
 * ClearLoadingListener, which dismiss it and null it out.
 */
package com.netease.live.android.helper;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;

import com.netease.live.android.R;
import com.netease.live.android.dialog.MessageDialog;
import com.netease.live.android.listener.ItemCheckListener;
import com.netease.live.android.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class NetworkMonitor {
	private boolean networkAvailable;
	private long pollStartTime;

	PollCallback pollCallback;
	MessageDialog loadingDialog;

	public static NetworkMonitor instance;
	private List<ItemCheckListener> listeners = new ArrayList<ItemCheckListener>();// 接口和监听
	private int networkType = -1;

	Handler handler = new MonitorHandler(this);

	private NetworkMonitor() {

	}

	public static NetworkMonitor getInstance() {
		if (instance == null) {
			instance = new NetworkMonitor();
		}
		return instance;
	}

	public int updateNetworkType(Context context) {
		networkType = NetworkUtils.getNetworkType(context);
		return networkType;
	}

	public void showLoading(Context context, int messageResId) {
		// An existing dialog is reused even if it was built with a different Context; a new one is
		// made only after ClearLoadingListener has nulled the field.
		if (loadingDialog == null) {
			loadingDialog = new MessageDialog(context);// 初始化对话框
		}

		if (!loadingDialog.isShowing()) { // 控制对话框只显示一次
			loadingDialog.setTitleText(R.string.dialog_title_prompt);
			loadingDialog.setMessage(messageResId);
			loadingDialog.setConfirmButton(R.string.dialog_button_confirm,
					new DismissClickListener(this));
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);// 点其他处不可关掉
			loadingDialog.setOnDismissListener(new ClearLoadingListener(this));
			loadingDialog.show();
		}
	}

	/**
	 * Add network change listener
	 * 
	 * @param listener
	 *            Listener to add
	 */
	public void addListener(ItemCheckListener listener) {
		// Duplicates are ignored, so each listener is notified once per change.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void startPolling(PollCallback callback) {
		if (pollCallback != null) {
			stopPolling(); // 停止上次
		}
		// Records whether per-uid traffic statistics are supported on this device.
		networkAvailable = TrafficStats
				.getUidTxBytes(android.os.Process.myUid()) != TrafficStats.UNSUPPORTED;
		if (callback != null) {
			pollCallback = callback;
			handler.removeMessages(100);
			handler.sendEmptyMessageDelayed(100, 5000L); // 延时发送
		}

	}

	public void notifyNetworkChanged(Context context) { // 网络状态变化，通知所有监听
		// Refreshes the cached networkType before notifying; null entries are skipped.
		int networkType = updateNetworkType(context);
		boolean available = NetworkUtils.isAvailable(networkType);
		for (ItemCheckListener listener : listeners) {
			if (listener != null) {
				listener.onItemChecked(networkType, available);
			}
		}
	}

	public void removeListener(ItemCheckListener listener) {
		listeners.remove(listener);
	}

	public boolean isLoadingShowing() {
		return loadingDialog != null && loadingDialog.isShowing();
	}

	public void dismissLoading() {
		if (isLoadingShowing()) {
			try {
				loadingDialog.dismiss();
			} catch (Exception e) {
				// Do nothing here
			}
		}
	}

	public void stopPolling() {
		if (pollCallback != null) {
			handler.removeMessages(100);
			pollCallback = null;
		}
		pollStartTime = 0L;
	}
}
