/*
 * Drives one live-broadcast screen. It owns the lsMediaCapture streaming engine bound to the
 * camera view, swaps live-flow fragments into the activity's container, and tells the server when
 * a room ends. The constructor wires the engine, view, accelerometer and headset receiver
 * together, so the object is usable at once and must later be released with command 4. Commands
 * arrive as integers in handleCommand and screen changes as event ids in dispatchEvent. Engine
 * errors come back through handleMessage and end in reportRoomStatus. The liveStarted flag, set by
 * start or by the countdown screen and cleared by stop, decides whether release notifies the
 * server.
 */
package com.netease.live.android.helper;

import com.netease.live.android.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.LSMediaCapture.lsMediaCaptureHandler;
import com.netease.LSMediaCapture.lsMessageHandler;
import com.netease.live.android.entity.SuportDefinition;
import com.netease.live.android.fragment.AnimatedLoadingFragment;
import com.netease.live.android.fragment.AudienceFragment;
import com.netease.live.android.fragment.CountdownFragment;
import com.netease.live.android.fragment.LiveInFragment;
import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.listener.ItemCheckListener;
import com.netease.live.android.settings.AnchorSession;
import com.netease.live.android.settings.NewSymbolBadges;
import com.netease.livestreamingFilter.view.CameraSurfaceView;

import java.util.List;

public class LiveFragmentsHelper extends FragmentHost implements lsMessageHandler {
    private final int containerId = R.id.container;
    /**
     * Created in the constructor and never reassigned afterwards.
     */
    lsMediaCapture mediaCapture;
    CameraSurfaceView surfaceView;
    /**
     * Last mode that setResolutionMode accepted. It keeps its prior value when mode 1 is
     * unsupported.
     */
    private int resolutionMode = 0;
    private boolean liveStarted = false;

    private final int captureMode = 1;

    /**
     * mediaCodecEnabled is the view's hardware-encoding capability. mediaCodecOn is what the start
     * and stop commands read, and it is copied from mediaCodecEnabled in the constructor and never
     * changed.
     */
    private boolean mediaCodecEnabled = false;
    private boolean mediaCodecOn = false;
    private SensorManager sensorManager;
    private Sensor sensor;

    private SuportDefinition supportDefinition;

    Camera.Size previewSize;

    String videoPosition = "horizontal";
    /**
     * Audio route set by the headset receiver: 1 after unplugging and 0 after plugging in. It
     * stays 0 until a broadcast arrives.
     */
    int routePath;

    FragmentActivity activity;

    HeadsetPlugReceiver headsetReceiver = null;
    // 混音程序
    private boolean audioMixPlaying = false;
    private boolean audioMixPaused = false;
    /**
     * Fixed value passed to setPlayFileVolume at each mix start.
     */
    private final int fileVolume = 9;

    /**
     * The no-argument Handler binds to the constructing thread's looper, so the delayed tasks
     * posted below run on that thread.
     */
    private final Handler handler = new Handler();

    public LiveFragmentsHelper(FragmentActivity context, CameraProvider provider) {
        super(context);

        activity = context;
        // setResolutionMode queries this to decide which preview sizes to try.
        supportDefinition = CameraManager.getInstance().getSuportDefinition();

        surfaceView = provider.getCameraView();
        mediaCodecEnabled = surfaceView.getMediaCodecEnable();
        mediaCodecOn = mediaCodecEnabled;

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // captureHandler has a field initializer, and field initializers run before the
        // constructor body, so the engine receives a non-null handler here even though the field
        // is declared further down.
        mediaCapture = new lsMediaCapture(surfaceView, captureHandler, this,
                CameraManager.getInstance().getCameraId());

        // 设置UI输入界面您所在APP的uid
        PackageManager pm = context.getPackageManager();
        try {
            // Reads this package's own ApplicationInfo to pass its uid to the engine. If the
            // lookup fails, the uid is simply not set.
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            mediaCapture.setUid(ai.uid);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (null != mediaCapture) {
            mediaCapture.onSensorCreat(sensorManager, sensor);
        }
        // The view and the engine now refer to each other. Command 12 later reaches the camera
        // manager back through the view.
        surfaceView.setMediaCapture(mediaCapture);

        videoPosition = "horizontal";
        mediaCapture.setVideoPosition(videoPosition);

        headsetReceiver = new HeadsetPlugReceiver(this);
        // The receiver is unregistered only by command 4, so that command must run before the
        // activity is destroyed or the receiver stays registered.
        headsetReceiver.register();
    }

    /**
     * Previews and encodes at the same size.
     */
    private void setResolution(int width, int height) {
        setResolution(width, height, width, height);
    }

    /**
     * Takes the first supported preview size equal to width x height and encodes at encodeWidth x
     * encodeHeight. If nothing matches, previewSize keeps whatever an earlier call found, and
     * nothing is set only while it is still null. Example: (640, 480, 320, 240) previews at 640x480 and
     * encodes at 320x240.
     */
    private void setResolution(int width, int height, int encodeWidth, int encodeHeight) {
        List<Camera.Size> resolutionList = CameraManager.getInstance().getSupportedPreviewSizes();

        if (resolutionList != null) {
            for (int index = 0; index < resolutionList.size(); index++) {
                if (resolutionList.get(index) != null) {
                    if (resolutionList.get(index).width == width
                            && resolutionList.get(index).height == height) {
                        previewSize = resolutionList.get(index);
                        break;
                    }
                }
            }
        }

        if (previewSize != null) {
            mediaCapture.setPreviewSize(previewSize);
            mediaCapture.setVideoEncodeSize(encodeWidth, encodeHeight);
        }
    }

    /**
     * Mode 0 previews at 320x240 when isSuport(1) holds; otherwise it previews at 640x480 and
     * encodes at 320x240. Mode 1 needs isSuport(16) and otherwise changes nothing. Other modes are
     * ignored. resolutionMode is updated even when setResolution found no matching preview size.
     */
    void setResolutionMode(int mode) {
        switch (mode) {
            case 0:
                if (supportDefinition.isSuport(1)) {
                    setResolution(320, 240);
                    resolutionMode = mode;
                } else {
                    setResolution(640, 480, 320, 240);
                    resolutionMode = mode;
                }
                break;
            case 1:
                if (supportDefinition.isSuport(16)) {
                    setResolution(640, 480);
                    resolutionMode = mode;
                }
                break;
        }
    }

    // Stops streaming; unless isSuccess is set, the message is handled after a delay.
    public void stopLiveStreaming(boolean isSuccess, String msg) {
        handleCommand(3);
        if (!isSuccess) {
            // The ExitDialogRunnable receives msg and runs on the handler's thread 4000 ms after
            // the stop.
            handler.postDelayed(new ExitDialogRunnable(this, msg), 4000);
        }
    }

    /**
     * This is initialized before the constructor body runs, despite its position in the class.
     */
    private final lsMediaCaptureHandler captureHandler = new CaptureHandler(this);

    /**
     * Sends cancelLive for the anchor's first room, and SubmitResponseHandler receives isSuccess
     * and msg for the reply. AnchorSession must already hold an anchor with a first room, or the
     * chained getters fail.
     */
    public void reportRoomStatus(boolean isSuccess, String msg) {
        int roomId = AnchorSession.getInstance().getAnchor().getFirstRoom().getRoomId();
        long userNum = AnchorSession.getInstance().getAnchor().getUserNum();
        ServerApi.cancelLive(roomId, userNum, new SubmitResponseHandler(this, isSuccess, msg));
    }

    /**
     * Makes the same server call as reportRoomStatus but with ValidateCallback as the reply
     * handler. Release (command 4) uses it when live had started.
     */
    public void notifyRoomEnd() {
        int roomId = AnchorSession.getInstance().getAnchor().getFirstRoom().getRoomId();
        long userNum = AnchorSession.getInstance().getAnchor().getUserNum();
        ServerApi.cancelLive(roomId, userNum, new ValidateCallback(this));
    }

    /**
     * Resets the badge state, stops streaming with command 3, then posts FinishActivityTask to run
     * 4000 ms later.
     */
    final void restartLiveStreaming() {
        NewSymbolBadges.setBadgeState(activity, 0);
        handleCommand(3);

        handler.postDelayed(new FinishActivityTask(this), 4000);
    }

    @Override
    public void dispatchEvent(int id, Object... data) {
        // Fragment transactions are skipped once the activity is destroyed.
        if (activity.isDestroyed()) {
            return;
        }
        FragmentTransaction ft;
        switch (id) {
            case 3: {
                LiveInFragment liveInFragment = new LiveInFragment();
                ft = fragmentManager.beginTransaction();
                ft.replace(containerId, liveInFragment);
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
                break;
            }
            case 4: {
                Bundle extras = null;
                // The Bundle is optional; without one, AudienceFragment gets null arguments. If
                // data[0] is not a Bundle, the cast throws ClassCastException.
                if (data.length > 0) {
                    extras = (Bundle) data[0];
                }

                Fragment audienceFragment = new AudienceFragment();
                audienceFragment.setArguments(extras);

                ft = fragmentManager.beginTransaction();
                ft.replace(containerId, audienceFragment);
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
                break;
            }
            case 5: {
                Fragment loadingFragment = new AnimatedLoadingFragment();
                ft = fragmentManager.beginTransaction();
                ft.replace(containerId, loadingFragment);
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
                break;
            }
            case 6: {
                Fragment downTimerFragment = new CountdownFragment();
                ft = fragmentManager.beginTransaction();
                ft.replace(containerId, downTimerFragment);
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
                // Reaching the countdown screen already marks live as started. A release from this
                // point therefore notifies the server even if streaming never began.
                liveStarted = true;
                break;
            }
        }
    }

    public int getResolutionMode() {
        return resolutionMode;
    }

    public void setStaticsInterval(int durtion) {
        mediaCapture.setStaticsInterval(durtion);
    }

    /**
     * Fans the event out to every attached fragment that implements ItemCheckListener. Null
     * entries fail the instanceof test and are skipped, and nothing happens when the manager or
     * its list is null.
     */
    public void dispatchFragmentEvent(int id, boolean refresh) {
        final List<Fragment> fragments;
        if (null != fragmentManager && null != (fragments = fragmentManager.getFragments())) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof ItemCheckListener) {
                    ((ItemCheckListener) fragment).onItemChecked(id, refresh);
                }
            }
        }
    }

    /**
     * Without an engine, the room is cancelled with a failure message instead.
     */
    public void setVideoPath(String videoPath) {
        if (null != mediaCapture) {
            mediaCapture.setVideoPath("", "", videoPath);
        } else {
            reportRoomStatus(false, "手机配置初始化失败，从重新开播！");
        }
    }

    /**
     * Delegates to ServerApi.uploadLiveLog with the activity and the engine, and responseListener
     * receives the reply.
     */
    public void startLive(String url, ResponseListener responseListener) {
        ServerApi.uploadLiveLog(activity, mediaCapture, url, responseListener);
    }

    /**
     * data carries arguments only for 10 and 11, as an Integer, and for 13, as a String path. A
     * value of the wrong type throws ClassCastException. Unknown ids fall to default and do
     * nothing.
     */
    public void handleCommand(int command, Object... data) {
        switch (command) {
            case 2: // start streaming
                if (null != mediaCapture) {
                    // Init comes before start. mediaCodecOn then decides whether the view queues
                    // StartRecordingTask or just starts sending.
                    mediaCapture.InitLiveStreaming(mediaCodecOn);
                    mediaCapture.startLiveStreaming();
                    liveStarted = true;
                    surfaceView.setMediaCodecOn(mediaCodecOn);
                    if (true == mediaCodecOn) {
                        surfaceView.queueEvent(new StartRecordingTask(this));
                    } else {
                        surfaceView.setStartSend();
                    }
                }
                break;
            case 3: // stop streaming
                // Stop mirrors start: the hardware path disables the renderer's recording and
                // clears its encoder config, while the software path stops sending.
                if (true == mediaCodecOn) {
                    surfaceView.getRenderer().setRecordingDisabled();
                    surfaceView.getRenderer().setEncoderConfig(null);
                } else {
                    surfaceView.setStopSend();
                }
                // Any mixed music is stopped too, and the flag is cleared so the engine and this
                // object agree.
                audioMixPlaying = false;
                if (null != mediaCapture) {
                    mediaCapture.setMixAudioPlay(audioMixPlaying);
                    mediaCapture.stopMixAudio();
                }

                mediaCapture.stopLiveStreaming();
                liveStarted = false;
                break;
            case 4: // release
                // The view is destroyed first, the server is told only if live was started, then
                // the engine is released and the receiver unregistered. This must run only once,
                // because unregistering a receiver that is no longer registered throws
                // IllegalArgumentException.
                surfaceView.onDestroy();

                if (isLiveStarted()) {
                    notifyRoomEnd();
                }
                if (null != mediaCapture) {
                    mediaCapture.release();
                }
                headsetReceiver.unregister();
                break;
            case 5: // switch camera
                if (null != mediaCapture) {
                    int cameraId = mediaCapture.switchCamera();
                    // The new id is stored in CameraManager, which the constructor reads, so a
                    // helper created later opens the same camera.
                    CameraManager.getInstance().setCameraId(cameraId);
                    surfaceView.setSwitchCameraSend();
                }
                break;
            case 6: // release media
                mediaCapture.releaseMeida();
                break;
            case 10: // resolution
                if (data != null && data.length > 0) {
                    setResolutionMode((Integer) data[0]);
                }
                break;
            case 11: // filter
                if (data != null && data.length > 0) {
                    int filter = (Integer) data[0];
                    surfaceView.changeFilter(filter);
                }
                break;
            case 12: // resume camera
                // The camera is reopened only when the camera manager's release flag is true.
                // Sensor listening then resumes and the view is told to resume sending.
                if (surfaceView.getMediaCapture().getCameraManager().getCameraReleaseInfo()) {
                    surfaceView.getMediaCapture().getCameraManager().openCamera();
                }
                if (null != mediaCapture) {
                    mediaCapture.onSensorResume();
                    surfaceView.setResumeSend();
                }
                break;
            case 9: // pause camera
                // Pauses the view, stops sensor listening and releases the engine; command 12 is
                // the matching resume.
                surfaceView.onPause();
                if (null != mediaCapture) {
                    mediaCapture.onSensorPause();
                    mediaCapture.release();
                }
                break;
            case 8: {
                surfaceView.onResume();
                break;
            }
            case 13: // play mix audio
                if (null != data && data.length > 0) {
                    String filePath = (String) data[0];

                    // An empty path skips the mix and leaves the flags as they were.
                    if (!filePath.isEmpty()) {
                        audioMixPlaying = true;
                        audioMixPaused = false;

                        if (null != mediaCapture) {
                            mediaCapture.setMixAudioPlay(audioMixPlaying);
                            mediaCapture.setMixAudioPause(audioMixPaused);
                            mediaCapture.setAudioMixFilePath(filePath);
                            mediaCapture.setPlayFileVolume(fileVolume);
                            // routePath reaches the engine only here, so a headset change during a
                            // running mix does not alter that mix.
                            mediaCapture.setRoutePath(this.routePath);
                            mediaCapture.startMixAudio();
                        }
                    }
                }
                break;
            case 14: // pause mix audio
                // Pause keeps playing true and sets paused true; play (13) clears the pause again.
                audioMixPlaying = true;
                audioMixPaused = true;

                if (null != mediaCapture) {
                    mediaCapture.setMixAudioPlay(audioMixPlaying);
                    mediaCapture.setMixAudioPause(audioMixPaused);
                }
                break;
            case 15: // stop mix audio
                audioMixPlaying = false;
                audioMixPaused = false;
                if (null != mediaCapture) {
                    mediaCapture.setMixAudioPlay(audioMixPlaying);
                    mediaCapture.setMixAudioPause(audioMixPaused);
                    mediaCapture.stopMixAudio();
                }
                break;
            case 16:
                if (null != mediaCapture) {

                }
                break;
            default:
                break;
        }
    }

    /**
     * Calls pauseLive for the anchor's first room, with SimpleCallback handling the reply.
     */
    public void reportRoomUsers() {
        int roomId = AnchorSession.getInstance().getAnchor().getFirstRoom().getRoomId();
        long userNum = AnchorSession.getInstance().getAnchor().getUserNum();
        ServerApi.pauseLive(roomId, userNum, new SimpleCallback(this));
    }

    public boolean isLiveStarted() {
        return liveStarted;
    }

    /**
     * Buffer of nine ints, allocated on first use and refilled by the engine on every call.
     */
    private int[] staticsData = null;

    /**
     * Produces the current time in ms followed by the nine values, with values 2 and 3, and values
     * 6 and 7, joined by "x". The layout is "t v0 v1 v2xv3 v4 v5 v6xv7 v8". Without an engine, an
     * empty string is returned.
     */
    public String getStaticsInfo() {
        String info = "";
        if (null == staticsData) {
            staticsData = new int[9];
        }
        if (null != mediaCapture) {
            mediaCapture.getStaticsData(staticsData);
            info = System.currentTimeMillis() + " " + staticsData[0] + " " + staticsData[1] + " "
                    + staticsData[2]
                    + "x" + staticsData[3] + " " + staticsData[4] + " " + staticsData[5]
                    + " " + staticsData[6]
                    + "x" + staticsData[7] + " " + staticsData[8];
        }
        return info;
    }

    /**
     * Init and start errors report with isSuccess true and finish the activity at once. URL
     * refusal and QoS stop report false and leave the activity open. Other markers are ignored.
     */
    @Override
    public void handleMessage(String marker) {
        if ("MSG_INIT_LIVESTREAMING_ERROR".equals(marker)
                || "MSG_START_LIVESTREAMING_ERROR".equals(marker)) {
            reportRoomStatus(true, activity.getResources().getString(R.string.live_streaming_init_failed));
            activity.finish();
        } else if ("MSG_RTMP_URL_ERROR".equals(marker)) {
            reportRoomStatus(false, activity.getResources().getString(R.string.live_streaming_url_refused));
        } else if ("MSG_QOS_TO_STOP_LIVESTREAMING".equals(marker)) {
            reportRoomStatus(false, activity.getResources().getString(R.string.live_streaming_qos_stopped));
        }
    }

    /**
     * Being an inner class, it also reaches the outer activity and mediaCapture directly, besides
     * its explicit helper reference.
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {
        final LiveFragmentsHelper helper;

        public HeadsetPlugReceiver(LiveFragmentsHelper helper) {
            this.helper = helper;
        }

        public void register() {
            IntentFilter receiverFilter = new IntentFilter();
            receiverFilter.addAction("android.intent.action.HEADSET_PLUG");
            // This registers helper.headsetReceiver rather than this object. The constructor
            // assigns that field before calling register, so both refer to the same receiver.
            activity.registerReceiver(helper.headsetReceiver, receiverFilter);
        }

        public void unregister() {
            activity.unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction()
                    .equals(Intent.ACTION_HEADSET_PLUG)) {
                // A state of 0 sets route 1 and a state of 1 sets route 0; any other value leaves
                // the route unchanged. The new route is applied at the next mix start.
                if (intent.getIntExtra("state", 0) == 0)// 拔出耳机
                {
                    helper.routePath = 1;
                } else if (intent.getIntExtra("state", 0) == 1)// 插入耳机
                {
                    helper.routePath = 0;
                }

                if (null != mediaCapture) {
                }
            }
        }
    }
}
