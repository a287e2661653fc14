/*
 * Runs the anchor's broadcast screen. onCreate restores roomId, maps reply types to handlers,
 * builds liveSession and a shake detector, and starts four repeating tasks on one Timer; the tasks
 * and the reply handlers work through package fields such as pendingStats and snapshotAllowed.
 * Lifecycle callbacks forward numbered commands to liveSession, and onDestroy stops the timer and
 * queued UI work before sending command 4 and leaving the chat. Touches and back presses reach the
 * current fragment first, and each chat reply goes to the handler for its respType and then to
 * every listener.
 */
package com.netease.live.android.activity;

import android.hardware.Camera;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Process;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.netease.live.android.R;
import com.netease.live.android.callback.BackHandledInterface;
import com.netease.live.android.dialog.MessageDialog;
import com.netease.live.android.entity.Gift;
import com.netease.live.android.entity.LiveAnchor;
import com.netease.live.android.entity.Room;
import com.netease.live.android.entity.User;
import com.netease.live.android.fragment.BackHandledFragment;
import com.netease.live.android.helper.FragmentHost;
import com.netease.live.android.helper.LiveExitHelper;
import com.netease.live.android.helper.LiveFragmentsHelper;
import com.netease.live.android.helper.NetworkMonitor;
import com.netease.live.android.helper.ShakeDetector;
import com.netease.live.android.json.JsonDispatcher;
import com.netease.live.android.listener.ItemCheckListener;
import com.netease.live.android.listener.JsonResultListener;
import com.netease.live.android.provider.HelperProvider;
import com.netease.livestreamingFilter.view.onCameraFrameDataListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播页面: the anchor's broadcast of room "roomId". The fragments (countdown, live, audience, end)
 * and the streaming run through liveSession; the chat room's replies come in through onResponse.
 */
public class LiveActivity extends RoomActivity implements HelperProvider, BackHandledInterface,
		onCameraFrameDataListener, ItemCheckListener {

	/**
	 * Timer delays and periods in ms: the heartbeat, the statistics line added to the log, the log
	 * upload, and the permission for one snapshot.
	 */
	private static final long HEARTBEAT_PERIOD = 30 * 1000;
	/**
	 * The first statistics line comes 2 s after start, then one every 5 s.
	 */
	private static final long STATS_DELAY = 2 * 1000;
	private static final long STATS_PERIOD = 5 * 1000;
	/**
	 * With a line every 5 s and an upload every 60 s, about twelve lines are joined in
	 * pendingStats between uploads, and more build up if an upload does not return status 200.
	 */
	private static final long LOG_UPLOAD_DELAY = 10 * 1000;
	private static final long LOG_UPLOAD_PERIOD = 60 * 1000;
	/**
	 * At most one snapshot per minute, because onPreviewFrame clears the flag as soon as it takes
	 * one.
	 */
	private static final long SNAPSHOT_DELAY = 5 * 1000;
	private static final long SNAPSHOT_PERIOD = 60 * 1000;
	/**
	 * The stop dialog of finishLive closes the live by itself after this many ms.
	 */
	private static final long STOP_DIALOG_DELAY = 5 * 1000;

	// set by the dashboard reply (DashboardResponseHandler)
	Room room;
	LiveAnchor anchor;
	User user;
	/**
	 * Set by onLiveStateChanged; both isRoomOpen and isAnchor return it.
	 */
	boolean isLiveAnchor;
	/**
	 * Returned by isConnected, so the chat counts as connected only once the dashboard reply has
	 * been handled.
	 */
	boolean dashboardReady;

	LiveFragmentsHelper liveSession;
	/**
	 * Statistics lines waiting for upload, joined by '|'; emptied after a successful upload.
	 */
	String pendingStats = "";
	/**
	 * Set by finishLive, so isBusy turns true before the activity is actually finishing.
	 */
	boolean closeRequested;
	/**
	 * Set by LiveSnapshotTimerTask; the next preview frame is then saved and uploaded as a snapshot.
	 */
	boolean snapshotAllowed;
	boolean selfRejoinHandled;

	private ShakeDetector shakeDetector;
	/**
	 * The app's sent-byte count when the screen was created, kept as a baseline that later
	 * readings can be compared against.
	 */
	private long initialTxBytes;
	/**
	 * getBlockedUsers returns this set itself, so callers add and remove ids directly in it.
	 */
	private final HashSet<String> blockedUserIds = new HashSet<String>();
	private BackHandledFragment currentFragment;
	private Timer timer;
	/**
	 * Keyed by respType and filled once in onCreate. A reply type with no entry reaches only the
	 * listeners.
	 */
	private final HashMap<String, JsonDispatcher> messageHandlers = new HashMap<String, JsonDispatcher>();

	private void registerHandlers() {
		messageHandlers.put("dashboard", new DashboardResponseHandler(this));
		messageHandlers.put("giftListAll", new GiftListHandler(this));
		messageHandlers.put("enter", new SelfRejoinHandler(this));
		messageHandlers.put("followedCountUpdateMsg", new FollowCountHandler(this));
		messageHandlers.put("sendAnchorFreeGiftMsg", new FreeGiftNumHandler(this));
		messageHandlers.put("mobileFreeGiftMsg", new FreeGiftNumRefreshHandler(this));
		messageHandlers.put("boardcastMsg", new LiveBoardcastMessageHandler(this));
		messageHandlers.put("beforeCloseMsg", new LiveCloseMessageHandler(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_live);
		// After recreation the room comes from the saved state. Otherwise it comes from the
		// intent, and defaults to 0 when the extra is missing.
		if (savedInstanceState != null) {
			roomId = savedInstanceState.getInt("roomId");
		} else {
			roomId = getIntent().getIntExtra("roomId", 0);
		}
		registerHandlers();

		liveSession = new LiveFragmentsHelper(this, new LiveCameraViewProvider(this));
		shakeDetector = new ShakeDetector(this);
		initialTxBytes = TrafficStats.getUidTxBytes(Process.myUid());
		NetworkMonitor.getInstance().addListener(this);

		// the countdown starts once the layout is up
		uiHandler.post(new LiveCameraStartTask(this));
		refreshUserInfo();

		// java.util.Timer runs all four tasks one after another on its single background thread,
		// not on the main thread.
		timer = new Timer();
		// The heartbeat has no initial delay, so the first one goes out immediately.
		timer.schedule(new LiveHeartbeatTimerTask(this), 0, HEARTBEAT_PERIOD);
		timer.schedule(new LiveStatsTimerTask(this), STATS_DELAY, STATS_PERIOD);
		timer.schedule(new LiveLogUploadTimerTask(this), LOG_UPLOAD_DELAY, LOG_UPLOAD_PERIOD);
		timer.schedule(new LiveSnapshotTimerTask(this), SNAPSHOT_DELAY, SNAPSHOT_PERIOD);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Command 8 is sent on every resume, and command 9 on every pause.
		liveSession.handleCommand(8);
		// camera and sending come back only for a live that was paused by onPause
		if (liveSession.isLiveStarted()) {
			liveSession.handleCommand(12);
		}
		shakeDetector.register();
		LiveExitHelper.getInstance().cancelExitPrompt(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		liveSession.handleCommand(9);
		shakeDetector.unregister();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The exit prompt scheduled here is cancelled again by onResume if the screen comes back.
		LiveExitHelper.getInstance().scheduleExitPrompt(this);
	}

	@Override
	protected void onDestroy() {
		// Cancelling first means no new timer run starts after the session is told to end with
		// command 4.
		timer.cancel();
		// Drops queued runnables, such as the camera start or the stop dialog's timeout, so they
		// cannot run on a destroyed activity.
		uiHandler.removeCallbacksAndMessages(null);
		NetworkMonitor.getInstance().removeListener(this);
		liveSession.handleCommand(4);
		disconnectChat();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The fragment gets first refusal. If it does not consume the press, a back stack entry is
		// popped, or the default handling runs when the stack is empty.
		if (currentFragment == null || !currentFragment.onBackPressed()) {
			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				super.onBackPressed();
			} else {
				getSupportFragmentManager().popBackStack();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// A touch the fragment consumes never reaches the activity's views.
		if ((currentFragment != null) && currentFragment.handleTouch(event)) {
			return true;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void setCurrentFragment(BackHandledFragment selectedFragment) {
		currentFragment = selectedFragment;
	}

	@Override
	public FragmentHost getHelper() {
		return liveSession;
	}

	/**
	 * Network changes go to the fragments that listen for them.
	 */
	@Override
	public void onItemChecked(int state, boolean changed) {
		liveSession.dispatchFragmentEvent(state, changed);
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera, int width, int height) {
		if (snapshotAllowed && liveSession.isLiveStarted()) {
			// The flag is cleared before the task starts, so later frames take no second snapshot
			// until the timer sets it again.
			snapshotAllowed = false;
			new ScreenshotTask(data, 80, width, height).execute();
		}
	}

	/**
	 * The activity's own handlers see a reply first, so the fragments find the dashboard's room,
	 * anchor and user already set.
	 */
	@Override
	public void onResponse(JSONObject json) throws JSONException {
		// A missing respType throws JSONException out of this method. For a handled type,
		// respHeader.type, respCode and respBody must also exist, or the exception stops the reply
		// before it reaches the listeners.
		String respType = json.getString("respType");
		JsonDispatcher jsonHandler = messageHandlers.get(respType);
		if (jsonHandler != null) {
			jsonHandler.dispatch(json, json.getJSONObject("respHeader").getString("type"),
					json.getInt("respCode"), json.getJSONObject("respBody"));
		}
		// a listener may remove itself while handling
		for (JsonResultListener listener : new ArrayList<JsonResultListener>(getListeners())) {
			listener.onJsonResult(json);
		}
	}

	/**
	 * Shows the stop dialog once; confirming it, or waiting, ends the live and closes the screen.
	 */
	public void finishLive() {
		// This is set before the finishing check, so isBusy is true even when no dialog is shown.
		closeRequested = true;
		if (isFinishing()) {
			return;
		}
		MessageDialog dialog = new MessageDialog(this);
		dialog.setTitleText(R.string.live_room_interrupted);
		dialog.setMessage(R.string.live_closed_message);
		dialog.setConfirmButton(R.string.confirm, new LiveStopDialogClickListener(this, dialog));
		// With cancel and outside touch disabled, only the confirm button or the delayed runnable
		// below can close the dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		uiHandler.postDelayed(new LiveStopDialogRunnable(this, dialog), STOP_DIALOG_DELAY);
	}

	/**
	 * The logged-in anchor's own entry came back as a broadcast; it is noted once.
	 */
	public void handleSelfRejoin() {
		selfRejoinHandled = true;
	}

	public void updateGiftList(List<Gift> giftList) {
		// Replaces the gift list reference that getGifts returns.
		gifts = giftList;
	}

	public ShakeDetector getShakeDetector() {
		return shakeDetector;
	}

	public long getInitialTxBytes() {
		return initialTxBytes;
	}

	public HashSet<String> getBlockedUsers() {
		return blockedUserIds;
	}

	@Override
	public void onLiveStateChanged(boolean isLiving) {
		isLiveAnchor = isLiving;
	}

	/**
	 * The anchor's screen plays no sound; the seal dialog's finish ends a started live in onDestroy.
	 */
	@Override
	public void onMuteChanged(boolean isMuted) {
	}

	@Override
	public Room getRoom() {
		return room;
	}

	@Override
	public boolean isConnected() {
		return dashboardReady;
	}

	@Override
	public boolean isRoomOpen() {
		return isLiveAnchor;
	}

	@Override
	public LiveAnchor getAnchor() {
		return anchor;
	}

	@Override
	public List<Gift> getGifts() {
		return gifts;
	}

	@Override
	public void onAnchorLoaded(LiveAnchor anchor) {
		this.anchor = anchor;
	}

	@Override
	public User getCurrentUser() {
		return user;
	}

	@Override
	public boolean isAnchor() {
		return isLiveAnchor;
	}

	@Override
	public boolean isBusy() {
		// True from the moment a stop is requested, before the activity has finished.
		return closeRequested || isFinishing();
	}
}
