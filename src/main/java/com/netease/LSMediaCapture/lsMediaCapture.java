/*
 * Drives a live capture session. It owns a camera manager, an audio capture thread, a traffic
 * statistics thread and an optional audio mixing track, and it feeds captured audio into the
 * native layer through lsMediaNative. setVideoPath chooses audio-only, video-only or combined
 * mode, and InitLiveStreaming, startLiveStreaming and stopLiveStreaming each branch on that mode,
 * so setVideoPath has to run first. Error reports and the release notices from the static
 * onAudioRelease and onVideoRelease are posted to a static handler on a background thread, which
 * passes them to the lsMessageHandler and lsMediaCaptureHandler. The static release flags tie
 * stopLiveStreaming, that handler and releaseMeida together, and a two-second timer forces the
 * release report if the native side is slow.
 */
package com.netease.LSMediaCapture;

import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.SurfaceHolder;

import com.netease.livestreamingFilter.video.EncoderConfig;
import com.netease.livestreamingFilter.view.CameraSurfaceView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The audio capture, traffic statistics and audio track objects are built with this instance as
 * their handler. The overrides at the end of the class route their data and errors to the native
 * layer or to the callback thread.
 */
public class lsMediaCapture implements  lsAudioCaptureHandler ,lsTrafficStatsHandler
                                       ,lsVideoCaptureHandler ,lsAudioTrackHandler
{
    private static final String TAG = "NeteaseLiveStream";

    public static final int       MEDIA_INFO_PROGRESS = 201;
    public static final int       MEDIA_ERROR_UNKNOWN = 1;        ///< Unknown error
    public static final int       MEDIA_ERROR_CAMERA_SET_PREVIEW_DISPLAY = 101;
    public static final int       MEDIA_ERROR_CAMERA_PREVIEW = 102;
    public static final int       MEDIA_ERROR_CAMERA_AUTO_FOCUS = 103;
    public static final int       AUDIO_RECORD_ERROR_UNKNOWN = 0;        ///< Unknown error
    public static final int       AUDIO_RECORD_ERROR_SAMPLERATE_NOT_SUPPORT = 1;
    public static final int       AUDIO_RECORD_ERROR_GET_MIN_BUFFER_SIZE_NOT_SUPPORT = 2;
    public static final int       AUDIO_RECORD_ERROR_CREATE_FAILED = 3;
    public static final String    SDK_VERSION = "2.5";


    public static final int VIDEO_BITRATE_LOW = 400;
    public static final int VIDEO_BITRATE_MEDIUM = 800;
    public static final int VIDEO_BITRATE_NORMAL = 600;
    public static final int VIDEO_BITRATE_HIGH = 1024;

    public static final int VIDEO_YUV_WIDTH = 640;
    public static final int VIDEO_YUV_HEIGHT = 480;
    /**
     * Message codes for NativeCallbackHandler. Codes 1 to 3 track release progress. The other
     * codes are error or stop reports that reach the lsMessageHandler as fixed strings.
     */
    static final int MEDIA_MSG_AUDIO_RELEASE  = 2;
    static final int MEDIA_MSG_VIDEO_RELEASE  = 1;
    static final int MEDIA_MSG_TOTAL_RELEASE  = 3;
    static final int MEDIA_MSG_INIT_LIVESTREAMING_ERROR  = 4;
    static final int MEDIA_MSG_START_LIVESTREAMING_ERROR  = 5;
    static final int MEDIA_MSG_STOP_LIVESTREAMING_ERROR  = 6;
    static final int MEDIA_MSG_UNINIT_OUTMEDIA_ERROR  = 7;
    static final int MEDIA_MSG_AUDIO_PROCESS_ERROR  = 8;
    static final int MEDIA_MSG_VIDEO_PROCESS_ERROR  = 9;
    static final int MEDIA_MSG_RTMP_URL_ERROR  = 10;
    static final int MEDIA_MSG_QOS_TO_STOP_LIVESTREAMING  = 11;

    private EncoderConfig mVideoEncCfg = null;
    //Log等级定义
    public final int LS_LOG_QUIET             = 0x00;
    /**
     * Each level is a distinct bit from 0x01 to 0x20, and LS_LOG_LEVEL_COUNT counts those six.
     * InitLiveStreaming always passes LS_LOG_ERROR, not LS_LOG_DEFAULT.
     */
    public final int LS_LOG_ERROR             = 0x01;                                                   /* 错误等级的日志 */
    public final int LS_LOG_WARNING           = 0x02;                                                   /* 警告等级的日志 */
    public final int LS_LOG_INFO              = 0x04;                                                   /* 信息等级的日志 */
    public final int LS_LOG_DEBUG             = 0x08;                                                   /* 调试等级的日志 */
    public final int LS_LOG_DETAIL            = 0x10;                                                   /* 过程等级的日志 */
    public final int LS_LOG_RESV              = 0x20;                                                   /* 保留等级，暂无定义 */

    public final int LS_LOG_LEVEL_COUNT       = 6;
    public final int LS_LOG_DEFAULT           = LS_LOG_WARNING;


    private lsVideoCameraManager   mLSVideoCameraManager  = null;
    private HandlerThread mNativeCallbackHandlerThread = null;

    /**
     * Callback interface for audio and video errors.
     */
    public interface OnErrorListener {
        void onAudioError(int what, String info);
        void onVideoError(int what, int extra);
    }
    /**
     * The callback that is called when an error has occurred.
     */
    protected OnErrorListener mOnErrorListener;
    /**
     * Interface for a callback to be invoked when the media source is ready to play.
     */
    public interface OnPreparedListener
    {
        /**
         * Called when the media file is ready for playback.
         */
        public void onPrepared();
    }
    /**
     * The callback that is called when the media source is ready for playback.
     */
    protected OnPreparedListener mOnPreparedListener;

    /**
     * These mode flags are changed only by setVideoPath. Clearing m_bVideo selects audio-only and
     * clearing m_bAudio selects video-only. When both are cleared, every start, init and stop
     * branch tests m_bVideo first, so audio-only wins.
     */
    private boolean m_bVideo = true;
    private boolean m_bAudio = true;

    /**
     * Static, so every instance shares it. It reaches lsTrafficStats only when startLiveStreaming
     * creates one, so a later setUid does not change a statistics thread that is already running.
     */
    private  static int  mUid  = 0;
    private CameraSurfaceView mVideoView = null;

    private String mVideoFileName = null;
    private String mAudioFileName = null;
    private String mMediaFileName = null;
    private String mMixAudioFilePath = null;
    /**
     * Frame counters passed with each native call. They are static and only ever incremented, so
     * they keep counting across sessions and across instances.
     */
    private static int iAudioFrameNum = 0;
    private static int iMixAudioFrameNum = 0;

    protected boolean mStartPreview = false;
    protected SurfaceHolder mSurfaceHolder;
    protected boolean mSurfaceCreated   = false;
    protected boolean mPrepared         = false;
    private lsAudioCapture mLSAudioRecorder = null;

    private boolean mMixAudioPlay = false;
    private boolean mMixAudioPause = false;
    private int mMixAudioVolume;
    private lsAudioTrack mLSAudioTrack = null;

    private int         mCaptureFramerate;

    private lsTrafficStats mLSTrafficStats = null;
    lsMediaCaptureHandler mLSMediaCaptureHandler = null;
    lsMessageHandler mLSMessageHandler = null;

    /**
     * Replaced in each constructor. The static release callbacks and every error report post
     * through it, so an instance must exist before the native side reports anything.
     */
    static NativeCallbackHandler mNativeCallbackHandler = null;
    /**
     * The static release callbacks set the first two flags. Combined-mode stopLiveStreaming and
     * releaseMeida clear them, and the timeout or a stop request in the handler forces both true.
     * mTotalRelease is set by releaseMeida and cleared by InitLiveStreaming; while it is set, the
     * handler no longer calls onMediaRelease.
     */
    static boolean mVideoRelease = false;
    static boolean mAudioRelease = false;
    static boolean mTotalRelease = false;


    /**
     * Within this class only getVideoBitrate and setVideoBitrate touch it. The encoder bitrate
     * comes from the size table in InitLiveStreaming.
     */
    public int mVideoBitrate = 250000;



    /**
     * Builds the camera manager with the fronted value and starts a background-priority thread.
     * That thread's looper backs the static callback handler.
     */
    public lsMediaCapture(CameraSurfaceView mSurfaceView, lsMediaCaptureHandler handler, lsMessageHandler messagehandler,int fronted) {
        mLSVideoCameraManager = new lsVideoCameraManager(fronted);
        mVideoView = mSurfaceView;
        mLSMediaCaptureHandler = handler;
        mLSMessageHandler = messagehandler;
        mNativeCallbackHandlerThread = new HandlerThread("Native_callback_thread", Process.THREAD_PRIORITY_BACKGROUND);
        mNativeCallbackHandlerThread.start();
        // Everything reaches the callback thread through the static handler, so the thread of the
        // handler replaced here would get no more messages: it is quit.
        if(mNativeCallbackHandler != null)
            mNativeCallbackHandler.getLooper().quit();
        mNativeCallbackHandler = new NativeCallbackHandler(mNativeCallbackHandlerThread.getLooper());
    }

    /**
     * Fires a total release message if the native layer has not reported both releases in time.
     */
    class ReleaseTimeoutTask extends TimerTask
    {
        /**
         * The timer that scheduled this task, kept so run can cancel it.
         */
        private Timer timer;

        public ReleaseTimeoutTask() {
        }

        public ReleaseTimeoutTask(Timer timer) {
            this.timer = timer;
        }

        @Override
        public void run() {
            mNativeCallbackHandler.sendMessage(mNativeCallbackHandler.obtainMessage(MEDIA_MSG_TOTAL_RELEASE));
            // Cancelling from inside run lets the Timer's thread end after this single firing.
            // Each stopLiveStreaming call creates its own Timer, so no other task is discarded.
            timer.cancel();
        }
    }

    /**
     * Runs on the background callback thread, so onMediaRelease and the lsMessageHandler callbacks
     * are invoked there, not on the thread that posted the message.
     */
    class NativeCallbackHandler extends Handler
    {
        public NativeCallbackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MEDIA_MSG_VIDEO_RELEASE:
                {
                    Log.e(TAG, "handleMessage......case 1.");
                    // Both release messages apply the same test, so onMediaRelease waits for the
                    // second side. Example: video is released first, setting mVideoRelease and
                    // posting 1. If message 1 is handled while mAudioRelease is still false, it
                    // does nothing. The later audio release sets its flag, and its message 2
                    // passes the test.
                    if(mVideoRelease && mAudioRelease && !mTotalRelease)
                    {
                        mLSMediaCaptureHandler.onMediaRelease();
                    }
                    break;
                }
                case MEDIA_MSG_AUDIO_RELEASE:
                {
                    Log.e(TAG, "handleMessage......case 2.");
                    if(mVideoRelease && mAudioRelease && !mTotalRelease)
                    {
                        mLSMediaCaptureHandler.onMediaRelease();
                    }
                    break;
                }
                case MEDIA_MSG_TOTAL_RELEASE:
                {
                    Log.e(TAG, "handleMessage......case 3.");
                    // Posted by the two-second timeout. It forces both flags true, so a following
                    // releaseMeida passes its check, and it reports the release even if one side
                    // never answered. It is ignored once releaseMeida has set mTotalRelease.
                    if(!mTotalRelease)
                    {
                        mVideoRelease = true;
                        mAudioRelease = true;
                        mLSMediaCaptureHandler.onMediaRelease();
                    }
                    break;
                }
                case MEDIA_MSG_INIT_LIVESTREAMING_ERROR:
                {
                    Log.e(TAG, "handleMessage......case 4: InitLiveStreaming Error.");
                    mLSMessageHandler.handleMessage("MSG_INIT_LIVESTREAMING_ERROR");
                    break;
                }
                case MEDIA_MSG_START_LIVESTREAMING_ERROR:
                {
                    Log.e(TAG, "handleMessage......case 5: StartLiveStreaming Error.");
                    mLSMessageHandler.handleMessage("MSG_START_LIVESTREAMING_ERROR");
                    break;
                }
                case MEDIA_MSG_STOP_LIVESTREAMING_ERROR:
                {
                    Log.e(TAG, "handleMessage......case 6: StopLiveStreaming Error.");
                    mLSMessageHandler.handleMessage("MSG_STOP_LIVESTREAMING_ERROR");
                    break;
                }
                case MEDIA_MSG_UNINIT_OUTMEDIA_ERROR:
                {
                    Log.e(TAG, "handleMessage......case 7: UnInitOutMedia Error.");
                    mLSMessageHandler.handleMessage("MSG_UNINIT_OUTMEDIA_ERROR");
                    break;
                }
                case MEDIA_MSG_AUDIO_PROCESS_ERROR:
                {
                    Log.e(TAG, "handleMessage......case 8: AudioProcess Error.");
                    mLSMessageHandler.handleMessage("MSG_AUDIO_PROCESS_ERROR");
                    break;
                }
                case MEDIA_MSG_VIDEO_PROCESS_ERROR:
                {
                    Log.e(TAG, "handleMessage......case 9: VideoProcess Error.");
                    mLSMessageHandler.handleMessage("MSG_VIDEO_PROCESS_ERROR");
                    break;
                }
                case MEDIA_MSG_RTMP_URL_ERROR:
                {
                    Log.e(TAG, "handleMessage......case 10: RTMP URL Error.");
                    if(!mTotalRelease)
                    {
                        // stopLiveStreaming schedules another two-second TOTAL_RELEASE timer. In
                        // the audio-plus-video mode it also clears both flags before the native
                        // release calls, so they are forced only after it.
                        lsMediaCapture.this.stopLiveStreaming();
                        mVideoRelease = true;
                        mAudioRelease = true;
                        mLSMediaCaptureHandler.onMediaRelease();
                    }

                    // Reported whether or not a release had already completed.
                    mLSMessageHandler.handleMessage("MSG_RTMP_URL_ERROR");
                    break;
                }
                case MEDIA_MSG_QOS_TO_STOP_LIVESTREAMING:
                {
                    Log.e(TAG, "handleMessage......case 11: QoS To Stop LiveStreaming.");
                    // Same stop-and-force sequence as the RTMP URL case, here for code -3 from
                    // onVideoError.
                    if(!mTotalRelease)
                    {
                        lsMediaCapture.this.stopLiveStreaming();
                        mVideoRelease = true;
                        mAudioRelease = true;
                        mLSMediaCaptureHandler.onMediaRelease();
                    }


                    mLSMessageHandler.handleMessage("MSG_QOS_TO_STOP_LIVESTREAMING");
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }


    /**
     * Static, so it can be called without an instance reference. The flag is set before posting,
     * so the handler's test already sees this side as done.
     */
    public static void onAudioRelease()
    {
        Log.i(TAG,"Audio have been released");
        mAudioRelease = true;
        mNativeCallbackHandler.sendMessage(mNativeCallbackHandler.obtainMessage(MEDIA_MSG_AUDIO_RELEASE));
    }

    /**
     * Video counterpart of onAudioRelease. Its message 1 goes through the same test as message 2.
     */
    public static void onVideoRelease()
    {
        Log.i(TAG,"Video have been released");
        mVideoRelease = true;
        mNativeCallbackHandler.sendMessage(mNativeCallbackHandler.obtainMessage(MEDIA_MSG_VIDEO_RELEASE));
    }

    public lsVideoCameraManager getCameraManager()
    {
        return mLSVideoCameraManager;
    }

    public lsMediaCaptureHandler getMediaCaptureHandler()
    {
        return mLSMediaCaptureHandler;
    }

    /**
     * Gets the current video position.
     *
     *@return the current video position
     */
    public String getVideoPosition(){
        return mLSVideoCameraManager.getVideoPosition();
    }

    /**
     * Gets the current video capture frame rate.
     *
     *@return the current video capture frame rate
     */
    public int getVideoCaptureFrameRate(){
        return mCaptureFramerate;
    }

    /**
     * Setting video position
     *
     * @param id position id to be set
     */
    public void setVideoPosition(String id){
        mLSVideoCameraManager.setVideoPosition(id);
    }

    /**
     * Switch camera
     * @return         the result of the camera manager's switch
     */
    public int switchCamera()
    {
        // Picks the frame rate from the handler's current video size before switching. Only exact
        // 640x480 and 320x240 match, so 320x480 falls to the default of 20. The switch result is
        // returned; the preview restart that follows reports nothing.
        int ret;

        Camera.Size videoSize = mLSMediaCaptureHandler.getVideoSize();
        int videoWidth = videoSize.width;
        int videoHeight = videoSize.height;
        if((VIDEO_YUV_WIDTH == videoWidth) && (VIDEO_YUV_HEIGHT == videoHeight))
        {
            mCaptureFramerate = 20;
        }
        else if((320 == videoWidth) && (240 == videoHeight))
        {
            mCaptureFramerate = 15;
        }
        else
        {
            mCaptureFramerate = 20;
        }

        ret = mLSVideoCameraManager.switchCamera();

        mLSVideoCameraManager.setupCameraAndStartPreview(mLSMediaCaptureHandler.getVideoSize(), mLSMediaCaptureHandler.getDisplayRotation(),mCaptureFramerate);
        return ret;
    }

    /**
     * Get the SDK version.
     *
     * @return                        the SDK version string
     */
    public String getSDKVersion()
    {
        return SDK_VERSION;
    }

    /**
     * Get the video bitrate.
     *
     * @return                        the video bitrate
     */
    public int getVideoBitrate() {
    return mVideoBitrate;
}

    /**
     * Set the video encode size
     *
     * @param width width of video
     * @param height height of video
     */
    public void setVideoEncodeSize(int width, int height) {
        mVideoView.setVideoEncodeSize(width, height);
    }


    /**
     * Set the user id used for traffic statistics.
     *
     * @param uid sdk user id
     */
    public void setUid(int uid){
        mUid = uid;
    }

    /**
     * Set the statistics interval.
     *
     * @param interval statics interval time
     */
    public void setStaticsInterval(int interval){
        lsMediaNative.SetStatisticsInterval(interval);
    }

    /**
     * Get statics data
     *
     * @param  data get the statics data and save it to data.
     * @return return zero for success, otherwise will return the error number
     */
    public int getStaticsData(int[] data){
        return lsMediaNative.GetStaticsData(data);
    }

    /**
     * Get the system send bitrate, or zero when traffic statistics are not running.
     */
    public int getSystemSendBitrate()
    {
        // Zero before startLiveStreaming creates the statistics thread and after stopLiveStreaming
        // drops it. It also stays zero throughout video-only mode, where no statistics thread is
        // created.
        return mLSTrafficStats != null ? mLSTrafficStats.getSystemSendBitrate() : 0;
    }

    public int getSystemRecieveBitrate() {
        return mLSTrafficStats != null ? mLSTrafficStats.getSystemRecieveBitrate() : 0;
    }

    /**
     * Start mediacapture.
     */
    public void startLiveStreaming()
    {
        // Each helper is created only while its field is null, so a repeated call starts no second
        // thread. stopLiveStreaming nulls the fields, so the next call builds fresh ones.
        // Audio-only starts the recorder and statistics and never touches the camera.
        if(!m_bVideo)
        {
            if(mLSAudioRecorder == null)
            {
                mLSAudioRecorder = new lsAudioCapture(this);
                mLSAudioRecorder.start();
            }

            if(mLSTrafficStats == null)
            {
                mLSTrafficStats = new lsTrafficStats(this);
                mLSTrafficStats.setUid(mUid);
                mLSTrafficStats.setTrafficStatsEnable(true);
                mLSTrafficStats.start();
            }
            return;
        }
        // Video-only just makes sure the camera preview runs. No audio recorder or traffic
        // statistics are created.
        if(!m_bAudio)
        {
            if(!mLSVideoCameraManager.isPreviewStarted())
                mLSVideoCameraManager.startCameraPreview();
            return;
        }

        if(!mLSVideoCameraManager.isPreviewStarted())
            mLSVideoCameraManager.startCameraPreview();

        if(mLSAudioRecorder == null)
        {
            mLSAudioRecorder = new lsAudioCapture(this);
            mLSAudioRecorder.start();
        }

        if(mLSTrafficStats == null)
        {
            mLSTrafficStats = new lsTrafficStats(this);
            mLSTrafficStats.setUid(mUid);
            mLSTrafficStats.setTrafficStatsEnable(true);
            mLSTrafficStats.start();
        }

    }

    /**
     * Stop mediacapture.
     */
    public void stopLiveStreaming()
    {
        // Results are OR-ed into nRet, so any non-zero native result raises a single STOP error
        // without saying which call failed.
        int nRet = 0;

        // If both sides have not finished releasing within 2000 ms, ReleaseTimeoutTask posts
        // MEDIA_MSG_TOTAL_RELEASE. A new timer is scheduled on every call, before any release
        // starts.
        final Timer timer = new Timer();
        timer.schedule(new ReleaseTimeoutTask(timer), 2000L);

        if(!m_bVideo)
        {
            if(mLSAudioRecorder != null)
            {
                nRet = lsMediaNative.SetReleaseAudio();
                mLSAudioRecorder.interrupt();
                mLSAudioRecorder = null;
            }
            if(mLSTrafficStats != null)
            {
                mLSTrafficStats.setTrafficStatsEnable(false);
                mLSTrafficStats.interrupt();
                mLSTrafficStats = null;
            }
        }
        else if(!m_bAudio)
        {
            // Video-only releases the native video side and stops the preview. It leaves the
            // recorder and statistics fields as they are.
            nRet = lsMediaNative.SetReleaseVideo();
            mLSVideoCameraManager.stopCameraPreview();
        }
        else
        {
            // Only combined mode clears the release flags before the native release calls. The
            // handler then waits for fresh onVideoRelease and onAudioRelease calls; the other
            // modes leave the flags unchanged.
            mVideoRelease = false;
            mAudioRelease = false;
            nRet = lsMediaNative.SetReleaseVideo();
            mLSVideoCameraManager.stopCameraPreview();
            // The audio release is skipped when no recorder exists, for example if
            // startLiveStreaming never ran, and then only the video result reaches nRet.
            if(mLSAudioRecorder != null)
            {
                nRet |= lsMediaNative.SetReleaseAudio();
                mLSAudioRecorder.interrupt();
                mLSAudioRecorder = null;
            }
            if(mLSTrafficStats != null)
            {
                mLSTrafficStats.setTrafficStatsEnable(false);
                mLSTrafficStats.interrupt();
                mLSTrafficStats = null;
            }
        }
        if(nRet != 0)
            mNativeCallbackHandler.sendMessage(mNativeCallbackHandler.obtainMessage(MEDIA_MSG_STOP_LIVESTREAMING_ERROR,"StopLiveStreaming ERROR"));
    }

    public void setVideoPath(String videoFileName, String audioFileName, String mediaFileName) {
        mVideoFileName = videoFileName;
        mAudioFileName = audioFileName;
        mMediaFileName = mediaFileName;
        // Modes change only when the combined name is an empty string, not null. Example: ("x",
        // "", "") clears m_bAudio, giving video-only mode writing to "x". A null or non-empty
        // combined name keeps both flags, and this method never sets a flag back to true.
        if((mMediaFileName != null) && mMediaFileName.isEmpty())
        {
            if((mVideoFileName != null) && mVideoFileName.isEmpty())
                m_bVideo = false;

            if((mAudioFileName != null) && mAudioFileName.isEmpty())
                m_bAudio = false;
        }
    }


    /**
     * Clearing mTotalRelease below lets the callback handler report releases again for this
     * session.
     */
    public void InitLiveStreaming(boolean bUsePCM)
    {
        int nRet = 0;
        int videoWidth = mLSMediaCaptureHandler.getVideoSize().width;
        int videoHeight = mLSMediaCaptureHandler.getVideoSize().height;
        // The public field is not used here. Encoder settings follow the width only: 640 gives
        // 500000 and 20 fps, 320 gives 150000 and 15 fps, and any other width gives 100000 and 10
        // fps.
        int videoBitrate = 100000;
        int videoFps = 10;
        if(VIDEO_YUV_WIDTH == videoWidth)
        {
            videoBitrate = 500000;
            videoFps = 20;
        }
        else if(320 == videoWidth)
        {
            videoBitrate = 150000;
            videoFps = 15;
        }
        mTotalRelease = false;

        // This is what getVideoEncoderConfig returns; it stays null until this method runs.
        // Example: a 640x360 size has width 640, so it gets 500000 and 20 fps regardless of its
        // height.
        mVideoEncCfg = new EncoderConfig(videoWidth, videoHeight, videoBitrate, videoFps);


        // The third InitOutMedia argument is 0, 1 or 2 depending on the mode, and bUsePCM makes
        // the fourth 2 instead of 0. Video preprocessing is set up only when bUsePCM is true, and
        // video-only mode skips InitAudio.
        if(!m_bVideo)
        {
            nRet = lsMediaNative.InitOutMedia(mAudioFileName,0,0,bUsePCM ? 2 : 0);//记录音频文件
            nRet |= lsMediaNative.SetLogLevel(LS_LOG_ERROR);
            nRet |= lsMediaNative.InitAudio(16, 44100, 64000, 2);
        }
        else if(!m_bAudio)
        {
            nRet = lsMediaNative.InitOutMedia(mVideoFileName,0,1,bUsePCM ? 2 : 0);//记录视频文件
            nRet |= lsMediaNative.SetLogLevel(LS_LOG_ERROR);
            if(bUsePCM)
                nRet |= lsMediaNative.InitVideoPreprocess(videoWidth,videoWidth, videoHeight, 0);
        }
        else
        {

            nRet = lsMediaNative.InitOutMedia(mMediaFileName,0,2,bUsePCM ? 2 : 0);//记录视频和音频文件
            nRet |= lsMediaNative.SetLogLevel(LS_LOG_ERROR);
            nRet |= lsMediaNative.InitAudio(16, 44100, 64000, 2);
            if(bUsePCM)
                nRet |= lsMediaNative.InitVideoPreprocess(videoWidth,videoWidth, videoHeight, 0);
        }
        // All results are OR-ed together, so one ERROR message is posted if any native call
        // failed. Nothing is retried, and mVideoEncCfg stays set.
        if(nRet != 0 )
            mNativeCallbackHandler.sendMessage(mNativeCallbackHandler.obtainMessage(MEDIA_MSG_INIT_LIVESTREAMING_ERROR,"InitLiveStreaming ERROR"));

    }

    /**
     * Set the media callback for error.
     *
     * @param l The callback that will be run
     */
    public void setOnErrorListener(OnErrorListener l) {
        mOnErrorListener = l;
    }

    /**
     * Set the media callback for prepared.
     *
     * @param l The callback that will be run
     */
    public void setOnPreparedListener(OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    /**
     * Get video encoder config.
     */
    public EncoderConfig getVideoEncoderConfig()
    {
        return mVideoEncCfg;
    }

    public void onFinishTest(){
        Log.i(TAG,"JUST FOR TEST");
    }

    /**
     * Set the preview size and restart the camera preview with the matching frame rate.
     */
    public void setPreviewSize(Camera.Size size)
    {
        mVideoView.setPreviewSize(size);

        mLSVideoCameraManager.setVideoSize(size);

        mVideoView.setVideoSize(size.width, size.height);

        // The given size goes to the view and the camera manager. The frame rate and the restart,
        // however, use the handler's getVideoSize: 640x480 gives 20, 320x240 gives 15 and anything
        // else gives 20.
        Camera.Size videoSize = mLSMediaCaptureHandler.getVideoSize();
        int videoWidth = videoSize.width;
        int videoHeight = videoSize.height;
        if((VIDEO_YUV_WIDTH == videoWidth) && (VIDEO_YUV_HEIGHT == videoHeight))
        {
            mCaptureFramerate = 20;
        }
        else if((320 == videoWidth) && (240 == videoHeight))
        {
            mCaptureFramerate = 15;
        }
        else
        {
            mCaptureFramerate = 20;
        }

        mLSVideoCameraManager.setupCameraAndStartPreview(mLSMediaCaptureHandler.getVideoSize(), mLSMediaCaptureHandler.getDisplayRotation(),mCaptureFramerate);



    }

    public void setVideoBitrate(int videoBiterate) {
        mVideoBitrate = videoBiterate;
    }


    public void setAudioMixFilePath(String audio_file_path)
    {
        mMixAudioFilePath = audio_file_path;
    }

    public void setMixAudioPlay(boolean play)
    {
        // The value is stored for the next startMixAudio and, if a track is running, forwarded at
        // once. The pause and volume setters follow the same pattern.
        mMixAudioPlay = play;
        if(mLSAudioTrack != null )
            mLSAudioTrack.setMixAudioPlay(mMixAudioPlay);
    }

    public void setMixAudioPause(boolean pause)
    {
        mMixAudioPause = pause;
        if(mLSAudioTrack != null )
            mLSAudioTrack.setMixAudioPause(mMixAudioPause);
    }

    public void setPlayFileVolume(int volume){
        mMixAudioVolume = volume;
        if(mLSAudioTrack != null)
            mLSAudioTrack.setMixAudioVolume(mMixAudioVolume);
    }

    public void setRoutePath(int routePath){
        // Unlike the setters above, the route is not stored. It is lost when no track exists and
        // is not applied to a track created later.
        if(mLSAudioTrack != null)
            mLSAudioTrack.setRoutePath(routePath);
    }

    public void startMixAudio()
    {
        // A track starts only in a mode with audio, with play on, pause off and no existing track,
        // and the stored path and volume are copied in before start. After onEndOfMixAudioFile
        // this does nothing until play and pause are set again and stopMixAudio has cleared the
        // old track.
        if(m_bAudio)
        {
            if(mMixAudioPlay == true && mMixAudioPause == false && mLSAudioTrack == null)
            {
                mLSAudioTrack = new lsAudioTrack(this);
                mLSAudioTrack.setMixAudioPlay(true);
                mLSAudioTrack.setMixAudioPause(false);
                mLSAudioTrack.setMixAudioFilePath(mMixAudioFilePath);
                mLSAudioTrack.setMixAudioVolume(mMixAudioVolume);
                mLSAudioTrack.start();
            }
        }
    }

    public void stopMixAudio()
    {
        // Tells the track to stop playing before interrupting it, then drops it. The stored
        // mMixAudioPlay and mMixAudioPause stay as they were, so a later startMixAudio restarts
        // with the same settings.
        if(m_bAudio)
        {
            if(mLSAudioTrack != null)
            {
                mLSAudioTrack.setMixAudioPlay(false);
                mLSAudioTrack.setMixAudioPause(true);
                if(mLSAudioTrack != null)
                {
                    mLSAudioTrack.interrupt();
                    mLSAudioTrack = null;
                }
            }
        }
    }

    @Override
    public void receiveAudioData(byte[] audio_data, int sampleRate) {
        // Each captured buffer goes to the native layer. -1 and -2 become error messages, and a -2
        // makes the handler stop the whole session. Other results are ignored, and the counter
        // advances even after an error.
        int nRet = lsMediaNative.AudioProcess(audio_data, iAudioFrameNum);
        if(nRet == -1)
        {
            mNativeCallbackHandler.sendMessage(mNativeCallbackHandler.obtainMessage(MEDIA_MSG_AUDIO_PROCESS_ERROR,"AudioProcess ERROR"));
        }
        else if(nRet == -2)
        {
            mNativeCallbackHandler.sendMessage(mNativeCallbackHandler.obtainMessage(MEDIA_MSG_RTMP_URL_ERROR,"RTMP URL Error"));
        }
        iAudioFrameNum++;
    }

    @Override
    public void MixAudioProcess(byte[] audio_data, int sampleRate,boolean isLastPacket, int TrackType)
    {
        Log.i(TAG,"OnreceiveMixAudioData"+iMixAudioFrameNum);
        // The native result is not checked, and this counter is separate from iAudioFrameNum.
        lsMediaNative.MixAudioProcess(audio_data, iMixAudioFrameNum,isLastPacket,TrackType);
        iMixAudioFrameNum++;
    }

    @Override
    public void onAudioError(int what, String info) {
        if (mOnErrorListener != null)
            mOnErrorListener.onAudioError(what, info);
    }

    @Override
    public void onEndOfMixAudioFile(){
        // Only the stored flags change. The track object stays in mLSAudioTrack until stopMixAudio
        // removes it.
        mMixAudioPlay = false;
        mMixAudioPause = true;
    }


    @Override
    public void onVideoError(int what) {
        // -1 reports a processing error, while -2 and -3 make the handler stop streaming and force
        // a release. Other codes are dropped, and unlike onAudioError nothing reaches
        // mOnErrorListener.
        if(what == -1)
        {
            mNativeCallbackHandler.sendMessage(mNativeCallbackHandler.obtainMessage(MEDIA_MSG_VIDEO_PROCESS_ERROR,"VideoProcess ERROR"));
        }
        else if(what == -2)
        {
            mNativeCallbackHandler.sendMessage(mNativeCallbackHandler.obtainMessage(MEDIA_MSG_RTMP_URL_ERROR,"RTMP URL ERROR"));
        }
        else if(what == -3)
        {
            mNativeCallbackHandler.sendMessage(mNativeCallbackHandler.obtainMessage(MEDIA_MSG_QOS_TO_STOP_LIVESTREAMING,"QoS To Stop LiveStreaming"));
        }

    }


    /**
     * call this func when class instance onPause() of the activity or fragment
     */
    public void onSensorPause(){
        if(this.mLSVideoCameraManager != null)
            this.mLSVideoCameraManager.onSensorPause();
    }
    /**
     * call this func when class instance onResume() of the activity or fragment
     */
    public void onSensorResume(){
        if(this.mLSVideoCameraManager != null)
            this.mLSVideoCameraManager.onSensorResume();
    }

    /**
     * call this func after class instance constructed
     */
    public void onSensorCreat(SensorManager sensorManager, Sensor sensor){
        if(this.mLSVideoCameraManager != null)
            this.mLSVideoCameraManager.onSensorCreat(sensorManager, sensor);
    }

    public void release()//摄像头manager
    {
        // Handles the camera side only. Native output and the release flags are left to
        // releaseMeida.
        Log.i(TAG,"lsMediaCapture.release().....start to call lsMediaNative.UnInitOutMedia().....");
        mLSVideoCameraManager.stopCameraPreview();
        mLSVideoCameraManager.releaseCamera();
        mSurfaceHolder = null;
        mPrepared = false;
        mSurfaceCreated = false;
    }

    public void releaseMeida()//流媒体相关
    {
        // Does nothing unless both release flags are set, either by the native callbacks or forced
        // by the handler. Straight after a combined-mode stopLiveStreaming it is therefore a
        // no-op. On success it clears the flags and sets mTotalRelease, so a later timeout message
        // no longer triggers onMediaRelease.
        if(mVideoRelease && mAudioRelease)
        {
            Log.i(TAG,"lsMediaCapture.releaseMeida().....start to call lsMediaNative.UnInitOutMedia().....");
            int nRet = lsMediaNative.UnInitOutMedia();
            if(nRet != 0 )
                mNativeCallbackHandler.sendMessage(mNativeCallbackHandler.obtainMessage(MEDIA_MSG_UNINIT_OUTMEDIA_ERROR,"lsMediaNative.UnInitOutMedia ERROR"));
            mVideoRelease = false;
            mAudioRelease = false;
            mTotalRelease = true;
        }
    }

}
