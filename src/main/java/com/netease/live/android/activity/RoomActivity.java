/*
 * Base for room screens, holding room id and type, a TcpClient for chat and a JsonMessageHandler
 * as UI handler. Other parts can add and remove JsonResultListener observers. Subclasses provide
 * room, anchor, user, gifts and state through the abstract methods. Server calls go through
 * ServerApi with RoomEnterHandler and RoomRequestHandler. A seal notice is shown as a
 * non-cancelable dialog with a follow-up task posted to the handler.
 */
package com.netease.live.android.activity;

import android.os.Bundle;
import android.os.Handler;

import com.netease.live.android.R;
import com.netease.live.android.socket.TcpClient;
import com.netease.live.android.dialog.MessageDialog;
import com.netease.live.android.entity.Gift;
import com.netease.live.android.entity.LiveAnchor;
import com.netease.live.android.entity.LoginInfo;
import com.netease.live.android.entity.Room;
import com.netease.live.android.entity.User;
import com.netease.live.android.json.JsonMessageHandler;
import com.netease.live.android.json.JsonResponseListener;
import com.netease.live.android.helper.ServerApi;
import com.netease.live.android.listener.JsonResultListener;
import com.netease.live.android.utils.DateUtils;
import com.netease.live.android.utils.Logger;
import com.netease.mobidroid.DATracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RoomActivity extends BaseFragmentActivity implements JsonResponseListener {
	protected int roomId;
	protected int roomType;
	protected int chatPort;
	/**
	 * Set to this in onCreate; showSealDialog reads resources through it.
	 */
	protected RoomActivity activity;
	/**
	 * Created in onCreate, so it is null before that; getHandler and showSealDialog rely on
	 * onCreate having run.
	 */
	protected Handler uiHandler;
	/**
	 * May be null, in which case sendMessage and disconnectChat do nothing.
	 */
	protected TcpClient chatManager;
	protected String chatHost = "";

	/**
	 * 根据房间ID获取房间状态
	 */
	final void requestRoomStatus(JSONObject result) {
		ServerApi.distributeRoom(roomId, new RoomEnterHandler(this));
	}

	public void addListener(JsonResultListener listener) {
		listeners.add(listener);
	}

	public void sendMessage(String message) {
		if (chatManager != null) {
			chatManager.send(message);
		}
	}

	public void removeListener(JsonResultListener listener) {
		listeners.remove(listener);
	}

	protected void showSealDialog(JSONObject message) throws JSONException {
		MessageDialog dialog = new MessageDialog(this);
		JSONObject seal = message.getJSONObject("seal");
		if (seal != null) {
			StringBuffer sb = new StringBuffer();
			try {
				// If reading reason, duration or expire time throws, the error is logged and
				// reported, the dialog gets no message, and it is still shown.
				dialog.setMessage(sb.append("封停原因：" + seal.getString("sealReason") + "\n")
						.append("封停期限：" + seal.getString("content") + "\n")
						.append("解封时间：" + DateUtils.formatDate(seal.getLong("expireTime"), "yyyy/MM/dd HH:mm:ss"))
						.toString());
			} catch (JSONException e) {
				Logger.logException(e);
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}
		}
		// Non-cancelable, so the back key and outside taps do not close it.
		dialog.setCancelable(false);
		dialog.setTitleText(activity.getResources().getString(R.string.sealed_title));
		dialog.setConfirmButton(activity.getResources().getString(R.string.sealed_confirm),
				new RoomDismissListener(this, dialog));
		dialog.show();
		// Posted on uiHandler to run 3000 ms after show, with the same dialog passed in.
		uiHandler.postDelayed(new RoomDelayedDismissTask(this, dialog), 3000);
	}

	public abstract void onLiveStateChanged(boolean isLiving);

	public abstract void onMuteChanged(boolean isMuted);

	public abstract Room getRoom();

	public abstract boolean isConnected();

	public abstract boolean isRoomOpen();

	public abstract LiveAnchor getAnchor();

	public abstract List<Gift> getGifts();

	public abstract void onAnchorLoaded(LiveAnchor anchor);

	public abstract User getCurrentUser();

	public abstract boolean isAnchor();

	public abstract boolean isBusy();

	public int getRoomId() {
		return roomId;
	}

	/**
	 * Returns the list itself, so changes made by addListener and removeListener show through.
	 */
	public List<JsonResultListener> getListeners() {
		return listeners;
	}

	public void refreshUserInfo() {
		// The request is sent only for a logged-in user.
		if (LoginInfo.isLogin()) {
			ServerApi.fetchForbiddenUser(new RoomRequestHandler(this));
		}
	}

	protected void disconnectChat() {
		if (chatManager != null) {
			chatManager.disconnect();
		}
	}

	/**
	 * Observers added through addListener; duplicates are allowed, and each remove drops only the
	 * first match.
	 */
	protected List<JsonResultListener> listeners = new ArrayList<JsonResultListener>();
	protected List<Gift> gifts = new ArrayList<Gift>();

	public void onRefresh() {
		refreshUserInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public Handler getHandler() {
		return uiHandler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		uiHandler = new JsonMessageHandler(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only room id and type are saved; chat host, port and listeners are not.
		outState.putInt("roomId", roomId);
		outState.putInt("roomType", roomType);
	}

}
