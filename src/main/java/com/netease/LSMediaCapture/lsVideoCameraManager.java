/*
 * Owns one android.hardware.Camera: it opens it on its own Looper thread, picks the preview size,
 * NV21 format, focus mode and a frame rate close to the one asked for, and starts preview onto a
 * SurfaceTexture. Accelerometer events drive refocus: once a focus succeeds, a move over 0.5 on
 * any axis starts another autoFocus. The expected order is openCamera, setSurfaceTexture, then
 * setupCameraAndStartPreview. switchCamera releases the current camera, quits its Looper and opens
 * the next id in turn, while releaseCamera relocks, stops and frees the camera.
 */
package com.netease.LSMediaCapture;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.Semaphore;

public class lsVideoCameraManager implements SensorEventListener {
    private static final String TAG = "NeteaseLiveStream";
    /**
     * Null before openCamera, after releaseCamera or switchCamera's release, and after a failed
     * startCameraPreview; setCameraFocus and switchCamera need it non-null.
     */
    Camera mCamera;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoPreviewWidth;
    private int mVideoPreviewHeight;
    /**
     * The encode size is set only when the requested size matches a supported preview size; the
     * 640x480 fallback leaves it unchanged.
     */
    private int mVideoEncodeWidth;
    private int mVideoEncodeHeight;
    private SurfaceTexture mSurfaceTex;
    private boolean isPreviewStarted = false; // 是否开启预览
    private boolean mFindPreviewSize = false;
    /**
     * Set by the first sensor event, so that event serves only as the baseline and cannot trigger
     * a refocus.
     */
    private boolean mInitialized = false;
    /**
     * Index passed to Camera.open; switchCamera advances it modulo camerasCount.
     */
    int defaultCameraID;
    /**
     * True between unlockCamera and lockCamera; each of them acts only when the flag disagrees, so
     * repeated calls do nothing.
     */
    protected boolean mUnlocked = false;
    /**
     * Starts true, is cleared only when Camera.open succeeds, and is set again by releaseCamera.
     */
    boolean mCameraReleased = true;
    /**
     * Camera.open runs on this thread so that camera callbacks such as autoFocus results are
     * delivered to its Looper rather than the caller's.
     */
    protected Thread mCameraThread;
    protected Looper mCameraLooper;
    /**
     * auto focus
     */
    private Sensor mAccel;
    private SensorManager mSensorManager;
    private float mLastX = 0.0f;
    private float mLastY = 0.0f;
    private float mLastZ = 0.0f;
    /**
     * Set only by the focus callback; the sensor handler clears it before each request, so after a
     * failed focus, motion no longer refocuses until another focus succeeds.
     */
    protected boolean isAutoFocus;
    int autoFocusCount = 0;
    private String mPosition = "horizontal"; // 推流摄像头方向
    /**
     * Result of lsVideoCameraHelper.setCameraDisplayOrientation from the last setup;
     * getCameraDisplayOrientation adds 180 for cameras that are not back-facing.
     */
    private int cameraRotationDegree;
    /**
     * Rate set by the last setup; it keeps its earlier value, initially 0, when no candidate rate
     * is supported.
     */
    private int mSetCaptureFrameRate = 0;
    /**
     * Gates startCameraPreview in setup; set by setSurfaceTexture and never cleared here.
     */
    private boolean mSurfaceTexInit = false;

    /**
     * Read once when the instance is built; switchCamera takes the next id modulo this count.
     */
    private final int camerasCount = lsVideoCameraHelper.getAvailableCamerasCount(); // 可用摄像头总数

    public lsVideoCameraManager(int CameraID)
    {
        defaultCameraID = CameraID;
        // The callback writes isAutoFocus and autoFocusCount of this instance; the field is final,
        // so it has to be assigned here in the constructor.
        mAutoFocusCallBack = new Camera.AutoFocusCallback() {

            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (success) {
                    isAutoFocus = true;
                    autoFocusCount++;
                } else {
                    isAutoFocus = false;
                }
            }
        };
    }

    // auto focus callback
    private final Camera.AutoFocusCallback mAutoFocusCallBack;

    public Camera getCamera() {
        return mCamera;
    }

    public int getCameraDisplayOrientation() {
        // Example: with cameraRotationDegree 90, a back camera gives 90 and a front camera 270;
        // the sum is not reduced modulo 360, so 270 gives 450.
        return lsVideoCameraHelper.isCameraFacingBack(defaultCameraID) ? cameraRotationDegree
                : (cameraRotationDegree + 180);
    }

    public boolean getCameraReleaseInfo() {
        return mCameraReleased;
    }

    /**
     * get default cameraID
     */
    public int getDefaultCameraID() {
        return defaultCameraID;
    }

    public int getPreviewHeight() {
        return mVideoPreviewHeight;
    }

    public int getPreviewWidth() {
        return mVideoPreviewWidth;
    }

    public String getVideoPosition() {
        return mPosition;
    }

    /**
     * check multiple cameras
     */
    public boolean hasMultipleCameras() {
        return camerasCount > 1;
    }

    public boolean isPreviewStarted() {
        return isPreviewStarted;
    }

    /**
     * Lock the Camera
     */
    protected void lockCamera() {
        // Camera.reconnect takes the camera back after an unlock; a failure is only logged and the
        // flag is still cleared.
        if (mUnlocked) {
            Log.i(TAG, "Locking camera");
            try {
                mCamera.reconnect();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            mUnlocked = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        if (!mInitialized) {
            mLastX = x;
            mLastY = y;
            mLastZ = z;
            mInitialized = true;
        }
        // Deltas are measured against the previous event, not the position at the last focus, so a
        // slow drift under 0.5 per event never refocuses.
        float deltaX = Math.abs(mLastX - x);
        float deltaY = Math.abs(mLastY - y);
        float deltaZ = Math.abs(mLastZ - z);

        // Each axis block clears isAutoFocus before asking, so at most one of the three blocks
        // calls autoFocus per event; e.g. deltas 0.7, 0.6 and 0 give one call, from the x block.
        if (deltaX > 0.5 && isAutoFocus) {
            isAutoFocus = false;
            if (isPreviewStarted && mCamera != null) {
                try {
                    mCamera.autoFocus(mAutoFocusCallBack);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (deltaY > 0.5 && isAutoFocus) {
            isAutoFocus = false;
            if (isPreviewStarted && mCamera != null) {
                try {
                    mCamera.autoFocus(mAutoFocusCallBack);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (deltaZ > 0.5 && isAutoFocus) {
            isAutoFocus = false;
            if (isPreviewStarted && mCamera != null) {
                try {
                    mCamera.autoFocus(mAutoFocusCallBack);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The baseline moves on every event, whether or not a refocus was started.
        mLastX = x;
        mLastY = y;
        mLastZ = z;
    }

    public void onSensorCreat(SensorManager sensorManager, Sensor sensor) {
        mSensorManager = sensorManager;
        mAccel = sensor;
        // Nothing is registered when either argument is null; onSensorPause and onSensorResume
        // later unregister and re-register the same sensor.
        if ((mSensorManager != null) && (mAccel != null))
            mSensorManager.registerListener(this, mAccel,
                    SensorManager.SENSOR_DELAY_UI);
    }

    public void onSensorPause() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    public void onSensorResume() {
        if (mSensorManager != null) {
            mSensorManager.registerListener(this, mAccel,
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void openCamera() {
        // The caller blocks here until the camera thread has tried Camera.open, so when openCamera
        // returns, mCamera is set or the attempt has failed.
        final Semaphore lock = new Semaphore(0);
        // A failed open is only stored here; mCamera and mCameraReleased keep their earlier
        // values.
        final RuntimeException[] exception = new RuntimeException[1];
        mCameraThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                mCameraLooper = Looper.myLooper();
                try {
                    mCamera = Camera.open(defaultCameraID);
                    mCameraReleased = false;
                } catch (RuntimeException e) {
                    exception[0] = e;
                } finally {
                    // Released before Looper.loop, which blocks for the rest of the thread's life;
                    // releasing after it would leave the caller waiting.
                    lock.release();
                    Looper.loop();
                }
            }
        });
        mCameraThread.start();
        lock.acquireUninterruptibly();
    }

    public void releaseCamera() {
        if (mCamera != null) {
            // Relock first so that release runs on a camera this process holds again.
            lockCamera();
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            // mCameraLooper keeps running; only switchCamera quits it.
            mUnlocked = false;
            mCameraReleased = true;
        }
    }

    /**
     * focus camera
     *
     * @param callback
     */
    public void setCameraFocus(Camera.AutoFocusCallback callback) {
        // Starts a focus only when the current mode is FOCUS_MODE_AUTO, which setup picks when the
        // camera supports it; in other modes nothing happens.
        Camera.Parameters params = mCamera.getParameters();
        String focusMode = params.getFocusMode();
        params = mCamera.getParameters();
        if (focusMode.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
            try {
                mCamera.autoFocus(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setSurfaceTexture(SurfaceTexture mSurfaceTexture) {
        mSurfaceTex = mSurfaceTexture;
        mSurfaceTexInit = true;
    }

    public void setVideoPosition(String mPosition) {
        this.mPosition = mPosition;
    }

    /**
     * Stores the size only; setupCameraAndStartPreview takes its size as a parameter.
     */
    public void setVideoSize(Camera.Size mVideoSize) {
        this.mVideoWidth = mVideoSize.width;
        this.mVideoHeight = mVideoSize.height;
    }

    /**
     * setup camera for video preview, preview will start inside
     *
     * @param videoSize
     *            Warning: videoSize is an in/out parameter, it may change
     */
    public void setupCameraAndStartPreview(Camera.Size videoSize, int degree, int fps) {
        // A running preview is stopped first, because the preview size and rate are changed below.
        if (isPreviewStarted) {
            stopCameraPreview();
        }

        // The rotation comes from the camera id and requested degree, before the null check below.
        cameraRotationDegree = lsVideoCameraHelper.setCameraDisplayOrientation(
                defaultCameraID, mCamera, degree);
        if (mCamera != null) {
            Camera.Parameters params = mCamera.getParameters();
            List<Camera.Size> supportedPreviewSizes = params.getSupportedPreviewSizes();
            // Each setup searches again, as the camera may have been switched since the last one.
            mFindPreviewSize = false;
            if (supportedPreviewSizes != null) {
                if (supportedPreviewSizes.size() != 0) {
                    // Try to find same video size
                    for (Camera.Size size : supportedPreviewSizes) {
                        // Exact width and height match only; e.g. a request for 1280x720 with
                        // 1280x720 supported keeps it and sets the preview and encode sizes to it,
                        // while a list with only 1280x768 falls back to 640x480 below.
                        if (videoSize.width == size.width
                                && videoSize.height == size.height) {
                            Log.d(TAG,
                                    "setupCameraAndStartPreview:find preview size"
                                            + videoSize.width + " "
                                            + videoSize.height);
                            // find same
                            videoSize.width = mVideoPreviewWidth = mVideoEncodeWidth = size.width;
                            videoSize.height = mVideoPreviewHeight = mVideoEncodeHeight = size.height;
                            mFindPreviewSize = true;
                        }
                        Log.d(TAG, "support Size:" + size.width + ","
                                + size.height);
                    }
                }

            }
            // The 640x480 fallback is written back into videoSize, so the caller sees the size
            // actually used; it is not checked against the supported list.
            if (!mFindPreviewSize) {
                mVideoPreviewWidth = 640;
                mVideoPreviewHeight = 480;
                videoSize.width = mVideoPreviewWidth;
                videoSize.height = mVideoPreviewHeight;
                Log.d(TAG,
                        "setupCameraAndStartPreview:not find preview size");

            }
            params.setPreviewSize(videoSize.width, videoSize.height);
            params.setPreviewFormat(ImageFormat.NV21);

            params.setPreviewFormat(ImageFormat.NV21);
            params.getPreferredPreviewSizeForVideo();

            List<String> listFocusMode = params.getSupportedFocusModes();
            if (listFocusMode != null) {
                Log.d(TAG, "supported focus modes size = "
                                + listFocusMode.size());
                for (String mode : listFocusMode) {
                    Log.d(TAG, "supported focus modes : " + mode);
                }
                // Auto focus is chosen only when it is supported; otherwise the camera's current
                // mode stays and setCameraFocus does nothing.
                if (listFocusMode.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    // set the focus mode
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
            }

            // list.contains(20) boxes the int to an Integer, so it compares values; an fps other
            // than 20, 15 or 10 sets no rate at all.
            List<Integer> list = mCamera.getParameters()
                    .getSupportedPreviewFrameRates();
            // Candidates are tried in order, for 20 then 30, 25 and 15; e.g. a camera listing 15
            // and 30 gets 30. If none is listed, the camera's rate and mSetCaptureFrameRate stay
            // as before.
            if (fps == 20) {
                if (list.contains(20))
                {
                    params.setPreviewFrameRate(20);
                    mSetCaptureFrameRate = 20;
                }
                else if (list.contains(30))
                {
                    params.setPreviewFrameRate(30);
                    mSetCaptureFrameRate = 30;
                }
                else if (list.contains(25))
                {
                    params.setPreviewFrameRate(25);
                    mSetCaptureFrameRate = 25;
                }
                else if (list.contains(15))
                {
                    params.setPreviewFrameRate(15);
                    mSetCaptureFrameRate = 15;
                }
            }
            else if (fps == 15) {
                if (list.contains(15))
                {
                    params.setPreviewFrameRate(15);
                    mSetCaptureFrameRate = 15;
                }
                else if (list.contains(20))
                {
                    params.setPreviewFrameRate(20);
                    mSetCaptureFrameRate = 20;
                }
                else if (list.contains(30))
                {
                    params.setPreviewFrameRate(30);
                    mSetCaptureFrameRate = 30;
                }
            }
            else if (fps == 10) {
                if (list.contains(10))
                {
                    params.setPreviewFrameRate(10);
                    mSetCaptureFrameRate = 10;
                }
                else if (list.contains(15))
                {
                    params.setPreviewFrameRate(15);
                    mSetCaptureFrameRate = 15;
                }
                else if (list.contains(20))
                {
                    params.setPreviewFrameRate(20);
                    mSetCaptureFrameRate = 20;
                }
                else if (list.contains(30))
                {
                    params.setPreviewFrameRate(30);
                    mSetCaptureFrameRate = 30;
                }
            }
            Log.d(TAG, "SetCaptureFrameRate is " + mSetCaptureFrameRate);
            // All the parameter changes above take effect only here, in this one call.
            mCamera.setParameters(params);
        }

        // Without a texture from setSurfaceTexture, setup ends with the parameters applied and no
        // preview.
        if (mSurfaceTexInit) {
            startCameraPreview();
        }


        // This first focus after setup is what, on success, sets isAutoFocus and so turns on
        // motion-triggered refocus.
        if (isPreviewStarted && mCamera != null) {
            try {
                mCamera.autoFocus(mAutoFocusCallBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void startCameraPreview() {
        if (!isPreviewStarted && mCamera != null) {
            try {
                // On failure the camera is released and set to null here, and isPreviewStarted
                // stays false.
                mCamera.setPreviewTexture(mSurfaceTex);
                mCamera.startPreview();
                isPreviewStarted = true;
            } catch (Exception e) {
                e.printStackTrace();
                mCamera.release();
                mCamera = null;
            }
        }
    }

    public void stopCameraPreview() {
        if (isPreviewStarted && mCamera != null) {
            // The flag is cleared first; the guard makes repeated calls do nothing.
            isPreviewStarted = false;
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
        }
    }


    public int switchCamera() {
        // Needs mCamera and mCameraLooper from an earlier successful openCamera; the old Looper is
        // quit before a new thread opens the next camera.
        lockCamera();
        if (isPreviewStarted) {
            stopCameraPreview();
        }
        mCamera.release();
        mCamera = null;
        mCameraLooper.quit();
        mUnlocked = false;

        // Cycles ids: with 2 cameras, 0 becomes 1 and 1 becomes 0; with 3, 2 becomes 0. The new
        // camera has no parameters or preview until setupCameraAndStartPreview is called.
        defaultCameraID = (defaultCameraID + 1) % camerasCount;

        openCamera();
        return defaultCameraID;
    }

    /**
     * Unlocks the camera
     */
    protected void unlockCamera() {
        // Unlocking lets another process use the camera; a failure is only logged and the flag is
        // still set.
        if (!mUnlocked) {
            Log.i(TAG, "Unlocking camera");
            try {
                mCamera.unlock();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            mUnlocked = true;
        }
    }
}
