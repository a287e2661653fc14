/*
 * Shows the camera preview through a GL renderer and feeds camera frames to a native encoder for
 * streaming. A background HandlerThread receives messages through CameraHandler: message 1001
 * hands over a SurfaceTexture, after which the camera is set up and started on that thread, and
 * message 1002 posts a FrameSendTask. Each new texture frame requests a render and, when
 * MediaCodec is off, registers this view as the camera's preview callback. onPreviewFrame then
 * initialises the native encoder on the first frame after setStartSend and passes each frame to it
 * while sending is on. setMediaCapture must run before message 1001 is handled, because the setup
 * task and the frame callbacks dereference the capture objects.
 */
package com.netease.livestreamingFilter.view;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.LSMediaCapture.lsMediaNative;
import com.netease.LSMediaCapture.lsVideoCameraManager;
import com.netease.livestreamingFilter.camera.CameraRecordRenderer;
import com.netease.livestreamingFilter.camera.CommonHandlerListener;
import com.netease.livestreamingFilter.video.TextureMovieEncoder;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraSurfaceView extends AutoFitGLSurfaceView implements CommonHandlerListener,
        SurfaceTexture.OnFrameAvailableListener,Camera.PreviewCallback {

    private static final String TAG = "CameraSurfaceView";

    /**
     * The superclass fields are private, so this class keeps its own copies, along with its own
     * onMeasure and defineWidth that read them.
     */
    private float ratio;                            // ratio between width and height of the preview frame
    private int previewWidth, previewHeight;        // width and height of the preview frame

    // background handler related
    private CameraHandler mBackgroundHandler;
    /**
     * Runs the camera setup and frame-send tasks posted through mBackgroundHandler; onDestroy
     * quits it.
     */
    private HandlerThread mHandlerThread;

    CameraRecordRenderer mCameraRenderer;
    /**
     * Pairs of exact model and SDK level, checked by CheckCurrentDeviceInWhitelist.
     */
    Whitelist[] g_whitelist = {
            // model,  api
            new Whitelist("SM-N9009", 19)
    };

    private boolean mMediaCodecEnable = false; // 编码方式

    /**
     * Handler of the camera thread; passes each message to its listener.
     */
    public static class CameraHandler extends Handler {
        /**
         * Receives every message; here it is the owning view.
         */
        private final CommonHandlerListener listener;

        public CameraHandler(Looper looper, CommonHandlerListener listener) {
            super(looper);
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            listener.handleMessage(msg);
        }
    }

    public class Whitelist {
        private String mModel = "";
        private int mApi = 0;

        public Whitelist(String model, int api) {
            mModel = model;
            mApi = api;
        }

        public String getModel() {
            return mModel;
        }

        public int getApi() {
            return mApi;
        }
    }

    /**
     * A device matches only when both Build.MODEL and the SDK level equal those of one entry, so
     * the same model at another API level does not match.
     */
    boolean CheckCurrentDeviceInWhitelist() {
        String model = android.os.Build.MODEL;
        int api = android.os.Build.VERSION.SDK_INT;
        boolean result = false;
        for (int i = 0; i < g_whitelist.length; i++) {
            if (model.equals(g_whitelist[i].getModel()) && (api == g_whitelist[i].getApi())) {
                result = true;
            }
        }
        return result;
    }

    public lsMediaCapture getMediaCapture() {
        return mMediaCapture;
    }
    /**
     * Static, so all instances share the count; a value of zero marks the next preview frame as
     * the one that initialises the native encoder.
     */
    private static int iVideoFrameNum = 0;
    /**
     * Records whether this view is registered as the camera's preview callback. setStartSend,
     * setResumeSend and setSwitchCameraSend clear it so that the next texture frame registers it
     * again.
     */
    private boolean mSetPreviewCB = false;
    private boolean mMediaCodecOn = false;
    lsVideoCameraManager mVideoCameraManager;
    int mVideoWidth = 0;
    int mVideoHeight = 0;
    int mVideoPreviewWidth = 0;
    int mVideoPreviewHeight = 0;
    /**
     * Output size for the encoder, set through setVideoEncodeSize; its width also selects the
     * bitrate and frame rate in onPreviewFrame.
     */
    private int mVideoEncodeWidth = 0;
    private int mVideoEncodeHeight = 0;
    lsMediaCapture mMediaCapture;

    public boolean getMediaCodecEnable() {
        return mMediaCodecEnable;
    }

    public CameraRecordRenderer getRenderer() {
        return mCameraRenderer;
    }

    public CameraHandler getCameraHandler() {
        return mBackgroundHandler;
    }

    public CameraSurfaceView(final Context context) {
        super( context );
        init(context);
    }

    public CameraSurfaceView(final Context context, final AttributeSet attrs) {
        super( context, attrs);
        init(context);
    }

    private void init(final Context context) {
        //检测硬编码是否支持
        if (Build.VERSION.SDK_INT >= 19) {
                mMediaCodecEnable = true;
        }
        mMediaCodecEnable = false;

        TextureMovieEncoder.initialize(context);
        // OpenGL ES 2.0 must be chosen before setRenderer is called.
        this.setEGLContextClientVersion(2);

        mHandlerThread = new HandlerThread("CameraHandlerThread");
        mHandlerThread.start();
        // Messages sent to this handler are handled on the new thread, and CameraHandler forwards
        // each one to handleMessage below.
        mBackgroundHandler = new CameraHandler( mHandlerThread.getLooper(), this );

        mCameraRenderer = new CameraRecordRenderer(this);
        this.setRenderer(mCameraRenderer);
        // Frames are drawn only when requestRender is called, which onFrameAvailable does for
        // every camera frame.
        this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void onDestroy() {
        // Drops queued camera tasks before the looper is stopped, so none of them runs after
        // destruction.
        mBackgroundHandler.removeCallbacksAndMessages(null);
        
        if (!mHandlerThread.isInterrupted()) {
            try {
                mHandlerThread.quit();
                // quit stops the looper once its current message finishes; interrupt also wakes a
                // setup task blocked in its one-second sleep, which then logs the exception and
                // carries on.
                mHandlerThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        // Pending camera work is cleared first, and the cleanup task is queued on the GL thread
        // before super.onPause pauses that thread.
        mBackgroundHandler.removeCallbacksAndMessages(null);
        queueEvent(new PauseCleanupTask(this));
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setVideoCameraManager(lsVideoCameraManager CameraManager) {
        mVideoCameraManager = CameraManager;
    }

    public void setMediaCapture(lsMediaCapture MediaCapture) {
        mMediaCapture = MediaCapture;
        // Also takes the camera manager from the capture object, so both are set together.
        setVideoCameraManager(mMediaCapture.getCameraManager());
    }

    public void setMediaCodecOn(boolean mediaCodecOn) {
        this.mMediaCodecOn = mediaCodecOn;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                // Registering this view as the texture's listener routes each new camera frame to
                // onFrameAvailable.
                final SurfaceTexture surfaceTexture = (SurfaceTexture) msg.obj;
                surfaceTexture.setOnFrameAvailableListener(this);
                //视频
                mBackgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mVideoCameraManager.setSurfaceTexture(surfaceTexture);
                        //获取采集分辨率
                        Camera.Size size =  mMediaCapture.getMediaCaptureHandler().getVideoSize();
                        mVideoWidth = size.width;
                        mVideoHeight = size.height;
                        //根据采集分辨率设置帧率
                        int VideoFps = 20;
                        if (mVideoWidth == 640 && mVideoHeight == 480)
                        {
                            VideoFps = 20;
                        }
                        else if (mVideoWidth == 320 && mVideoHeight == 240)
                        {
                            VideoFps = 15;
                        }
                        try {
                            // Waits one second before starting the camera; an interrupt is logged
                            // and setup still goes ahead.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mVideoCameraManager.setupCameraAndStartPreview(
                                size,mMediaCapture.getMediaCaptureHandler().getDisplayRotation(),VideoFps);
                        // These are the preview sizes the camera actually uses, and InitVideo
                        // receives them as the input dimensions.
                        mVideoPreviewWidth = mVideoCameraManager.getPreviewWidth();
                        mVideoPreviewHeight = mVideoCameraManager.getPreviewHeight();
                    }
                });
                break;
            case 1002:
                byte frame_request[] = (byte[]) msg.obj;
                // The byte array in msg.obj is not used; FrameSendTask is built from this view and
                // runs on the camera thread.
                mBackgroundHandler.post(new FrameSendTask(this));

                break;
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        /**
         * 1）如果是硬编码，走消息 1002，将数据发送，子线程发送数据
         * 2）如果是软编码，则将数据 YUV 回调出来，在 onPreviewFrame() 方法中进行编码
         */

        // request a new frame to be rendered.
        requestRender();

        // On the software encoding path, the preview callback is registered once and kept until a
        // send-state method clears mSetPreviewCB.
        if (mMediaCodecOn == false && mSetPreviewCB == false) //软编码
        {
            mVideoCameraManager.getCamera().setPreviewCallback(this);
            mSetPreviewCB = true;
        }
    }
    private boolean mScreenShot = false;
    private String mScreenShotFilePath = null;
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        int ret = 0;
        // Frames reach the encoder only while sending is on; the frame listener at the end still
        // gets every frame.
        if (true == mStartSend) {
            // On the first frame after setStartSend, when the count is zero, the native encoder is
            // set up before the frame is processed.
            if (iVideoFrameNum == 0) { //首帧初始化
                ret = 0;
                // Example: an encode width of 640 gives 600000 bps at 20 fps, a width of 320 gives
                // 200000 at 15, and any other width gives 80000 at 10.
                int VideoBitrate = 600000;
                int VideoFps = 20;
                if (640 == mVideoEncodeWidth) {
                    VideoBitrate = 600000;
                    VideoFps = 20;
                } else if (320 == mVideoEncodeWidth) {
                    VideoBitrate = 200000;
                    VideoFps = 15;
                } else {
                    VideoBitrate = 80000;
                    VideoFps = 10;
                }
                /**
                 * 参数说明：InitVideo(输入的视频宽，输入的视频长，输出的视频宽，输出的视频长，码率，FPS);
                 */
                if (mVideoCameraManager.getVideoPosition() == "horizontal") {
                    // The horizontal branch passes the encode size as width then height; the
                    // vertical branch below swaps them.
                    ret = lsMediaNative.InitVideo(mVideoPreviewWidth, mVideoPreviewHeight, mVideoEncodeWidth, mVideoEncodeHeight, VideoBitrate, VideoFps);
                } else if (mVideoCameraManager.getVideoPosition() == "vertical") {
                    ret = lsMediaNative.InitVideo(mVideoPreviewWidth, mVideoPreviewHeight, mVideoEncodeHeight, mVideoEncodeWidth, VideoBitrate, VideoFps);
                }

                if (ret != 0) {
                    Log.e(TAG, "lsMediaNative.InitVideo failed. ret=" + ret);
                    // Returning before the counter is incremented leaves it at zero, so the next
                    // frame tries InitVideo again.
                    return;
                }
            }
            if (mScreenShot) {
                try{
                    // The frame is read as NV21 at the capture size, compressed to JPEG at quality
                    // 80, and written to the configured path when one is set.
                    final YuvImage image = new YuvImage(data, ImageFormat.NV21,
                            mVideoWidth, mVideoHeight, null);
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    image.compressToJpeg( new Rect(0, 0,
                            mVideoWidth, mVideoHeight), 80, os);
                    if (mScreenShotFilePath != null) {
                        FileOutputStream tmpFile = new FileOutputStream(String.format(mScreenShotFilePath));
                        tmpFile.write(os.toByteArray());
                        tmpFile.close();
                    }
                    Log.d(TAG, "onPreviewFrame - wrote bytes: "+ data.length );
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Cleared whether or not the write succeeded, so each enableScreenShot call gives
                // at most one attempt.
                mScreenShot = false;
            }
            //视频
            Log.d(TAG,"onPreviewFrame - wrote bytes: "+ data.length );

            // The four branches pass the same arguments except the camera ID of 0 or 1; the frame
            // counter goes last.
            if ((mVideoCameraManager.getVideoPosition() == "horizontal") && (mVideoCameraManager.getDefaultCameraID() == 0)) { //后置摄像头 横屏
                ret = lsMediaNative.VideoProcess(data, mVideoWidth, mVideoWidth, mVideoHeight, 0, iVideoFrameNum);
            } else if ((mVideoCameraManager.getVideoPosition() == "horizontal") && (mVideoCameraManager.getDefaultCameraID() == 1)) { //前置摄像头 横屏
                ret = lsMediaNative.VideoProcess(data, mVideoWidth, mVideoWidth, mVideoHeight, 1, iVideoFrameNum);
            } else if ((mVideoCameraManager.getVideoPosition() == "vertical") && (mVideoCameraManager.getDefaultCameraID() == 0)) { //后置摄像头 竖屏
                // The frames are the same as in the horizontal position; the swapped encode size
                // went to InitVideo.
                ret = lsMediaNative.VideoProcess(data, mVideoWidth, mVideoWidth, mVideoHeight, 0, iVideoFrameNum);
            } else if ((mVideoCameraManager.getVideoPosition() == "vertical") && (mVideoCameraManager.getDefaultCameraID() == 1)) { //前置摄像头 竖屏
                ret = lsMediaNative.VideoProcess(data, mVideoWidth, mVideoWidth, mVideoHeight, 1, iVideoFrameNum);
            }

            // Incremented even when VideoProcess fails, so a processing error does not cause
            // InitVideo to run again.
            iVideoFrameNum++;

            if (ret != 0) {
                // A nonzero result is reported to the capture object, and sending continues with
                // the next frame.
                mMediaCapture.onVideoError(ret);
            }
        }
        // Called for every preview frame, whether or not sending is on, and given the capture
        // size.
        if (mOnCameraFrameDataListener != null) {
            mOnCameraFrameDataListener.onPreviewFrame(data, camera, mVideoWidth, mVideoHeight);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int maxWidth = View.MeasureSpec.getSize( widthMeasureSpec );
        int widthMode = View.MeasureSpec.getMode( widthMeasureSpec );
        int maxHeight = View.MeasureSpec.getSize( heightMeasureSpec );
        int heightMode = View.MeasureSpec.getMode( heightMeasureSpec );

        // Example: a 640x480 camera on a 1080x1920 portrait screen gives a ratio of 640/480 ≈
        // 1.33, so an EXACTLY width of 1080 yields a height of 1440.
        if (previewWidth > 0 && previewHeight > 0) {
            int width = defineWidth( maxWidth, widthMode );
            int height = (int) (width * ratio);
            // If that height exceeds a bounded parent's height, the width is recomputed from the
            // maximum height so the ratio still holds.
            if ((heightMode != MeasureSpec.UNSPECIFIED) && (height > maxHeight)) {
                width = (int) (maxHeight / ratio);
                height = maxHeight;
            }
            setMeasuredDimension( width, height );
        } else {
            super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        }
    }

    /**
     * Applies the same mode rules as the superclass, but to this class's own fields.
     */
    private int defineWidth(final int maxWidth, final int widthMode) {
        int width;

        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED:
                width = previewWidth;
                break;

            case MeasureSpec.EXACTLY:
                width =  maxWidth;
                break;

            case MeasureSpec.AT_MOST:
            default:
                width = Math.min( maxWidth, previewWidth );
                break;
        }

        return width;
    }

    /**
     * Takes the ratio from the camera preview size and the preview dimensions
     * from the display size, then requests a new layout.
     *
     * @param size The size of the preview frame
     */
    @Override
    public void setPreviewSize(final Camera.Size size ) {
        int width ;
        int height ;
        width = size.width;
        height = size.height;

        // On a portrait display the camera's shorter side counts as the width; on a landscape or
        // square display the longer side does.
        if(getResources().getDisplayMetrics().widthPixels < getResources().getDisplayMetrics().heightPixels ){
            previewWidth = width < height ? width : height;
            previewHeight = width >= height ? width : height;
        }else{
            previewWidth = width > height ? width : height;
            previewHeight = width <= height ? width : height;
        }
        // The ratio is taken from the camera size before the fields are replaced by the display
        // size. Layout therefore keeps the camera's aspect, while UNSPECIFIED and AT_MOST widths
        // are bounded by the screen width.
        ratio = (float) previewHeight / previewWidth;
        previewWidth = getResources().getDisplayMetrics().widthPixels;
        previewHeight = getResources().getDisplayMetrics().heightPixels;

        // Reruns onMeasure with the new ratio.
        requestLayout();
    }

    /**
     * onPreviewFrame reads these when it initialises the native encoder.
     */
    public void setVideoEncodeSize(int width, int height) {
        mVideoEncodeWidth = width;
        mVideoEncodeHeight = height;
    }

    /**
     * The capture size, used to size screenshots and passed to VideoProcess; the camera setup task
     * also overwrites it with the capture handler's video size.
     */
    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    private onCameraFrameDataListener mOnCameraFrameDataListener;

    public void setOnCameraFrameDataListener(onCameraFrameDataListener listener) {
        mOnCameraFrameDataListener = listener;
    }

    public void setStartSend() {
        // Resetting the counter makes the next preview frame reinitialise the native encoder.
        iVideoFrameNum = 0;
        mStartSend = true;
        mSetPreviewCB = false;
    }

    public void setStopSend() {
        mStartSend = false;
        // Also drops pending 1002 messages, so none of them posts a FrameSendTask after sending
        // stops.
        mBackgroundHandler.removeMessages(1002);
    }

    public void setResumeSend() {
        // Unlike setStartSend, this keeps the frame counter, so the encoder is not reinitialised.
        mStartSend = true;
        mSetPreviewCB = false;
    }

    public void setSwitchCameraSend()
    {
        mStartSend = true;
        mSetPreviewCB = false;
    }

    public void setScreenShotFilePath(String ScreenShotFilePath)
    {
        mScreenShotFilePath = ScreenShotFilePath;
    }

    /**
     * Volatile so that a change made on a caller's thread is seen by the preview callback.
     */
    private volatile boolean mStartSend = false;

    public void changeFilter(int filterID)
    {
        this.mCameraRenderer.changeFilterMode(filterID);
    }

    public void enableScreenShot()
    {
        // The next preview frame handled while sending is on saves the screenshot, after which the
        // flag clears.
        this.mScreenShot = true;
    }
}
