/*
 * Draws camera preview frames with the selected filter on a GLSurfaceView and, while recording is
 * on, passes the same texture to the shared movie encoder. onSurfaceCreated builds the frame rect,
 * an external texture and a SurfaceTexture, then sends the SurfaceTexture to the camera handler.
 * Each onDrawFrame takes the newest camera image, applies any pending filter change, draws,
 * requests the next render and hands the frame to videoOnDrawFrame. setRecordingEnabled only sets
 * a flag, and the encoder then starts on the next drawn frame through a two-state OFF/ON machine.
 */
package com.netease.livestreamingFilter.camera;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.view.SurfaceHolder;

import com.netease.livestreamingFilter.filter.Filters;
import com.netease.livestreamingFilter.gles.FullFrameRect;
import com.netease.livestreamingFilter.gles.Texture2dProgram;
import com.netease.livestreamingFilter.video.EncoderConfig;
import com.netease.livestreamingFilter.video.TextureMovieEncoder;
import com.netease.livestreamingFilter.view.CameraSurfaceView;
import com.netease.livestreamingFilter.view.CameraSurfaceView.CameraHandler;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraRecordRenderer implements GLSurfaceView.Renderer,SurfaceHolder.Callback {
    private CameraSurfaceView mCameraSurfaceView;

    private SurfaceTexture mSurfaceTexture;
    private final CameraHandler mCameraHandler;
    private int mTextureId = -1;
    private FullFrameRect mFullScreen;

    /**
     * Texture transform, refreshed from the SurfaceTexture each frame and used both for drawing
     * and by the encoder.
     */
    private final float[] mSTMatrix = new float[16];

    private int mSurfaceWidth;
    private int mSurfaceHeight;

    private TextureMovieEncoder mVideoEncoder;
    /**
     * Requested filter id; it differs from mCurrentFilter only between changeFilterMode and the
     * next drawn frame.
     */
    private int mNewFilter;
    private int mCurrentFilter;

    /**
     * Written by the enable and disable setters and read in onDrawFrame; mRecordingStatus records
     * whether the encoder has actually been started.
     */
    private volatile boolean mRecordingEnabled = false;
    private volatile int mRecordingStatus = RECORDING_OFF;
    private static final int RECORDING_OFF = 0;
    private static final int RECORDING_ON = 1;

    private volatile EncoderConfig mEncoderConfig;
    /**
     * Set when the preview filter changes and cleared only on a recorded frame, so a change made
     * before recording starts still reaches the encoder on the first recorded frame.
     */
    private boolean mUpdateEncFilter = false;

    public CameraRecordRenderer(CameraSurfaceView cameraSurfaceView) {
        mCameraSurfaceView = cameraSurfaceView;
        mCameraHandler = mCameraSurfaceView.getCameraHandler();
        mNewFilter = 0;
        mCurrentFilter = 0;
        mVideoEncoder = TextureMovieEncoder.getInstance();
        mCameraSurfaceView.getHolder().addCallback(this);
    }

    private void videoOnDrawFrame(int tex, float[] texMatrix, long surfaceTexTimeStamp) {

        // Recording needs both the flag and a config; if either is missing, a running encoder is
        // stopped in the else branch.
        if (mRecordingEnabled && mEncoderConfig!=null) {
            switch (mRecordingStatus) {
                case RECORDING_OFF:
                    // eglGetCurrentContext returns the context current on the calling thread, so
                    // this step must run on the render thread.
                    mEncoderConfig.updateEglContext(EGL14.eglGetCurrentContext());
                    mVideoEncoder.startRecording(mEncoderConfig);
                    mVideoEncoder.setTextureId(tex);
                    mRecordingStatus = RECORDING_ON;
                    break;
                case RECORDING_ON:
                    break;
                default:
                    throw new RuntimeException("unknown status " + mRecordingStatus);
            }

            if (true == mUpdateEncFilter) {
                mVideoEncoder.updateFilter(mCurrentFilter);
                mUpdateEncFilter = false;
            }

            // Every recorded frame passes the same transform and the SurfaceTexture timestamp that
            // the preview used.
            mVideoEncoder.frameAvailable(texMatrix, surfaceTexTimeStamp);
        } else {
            // When recording is off, the encoder is stopped once and the state returns to OFF, so
            // later frames do nothing here.
            switch (mRecordingStatus) {
                case RECORDING_OFF:
                    break;
                case RECORDING_ON:
                    mVideoEncoder.stopRecording();
                    mRecordingStatus = RECORDING_OFF;
                    break;
                default:
                    throw new RuntimeException("unknown status " + mRecordingStatus);
            }
        }
    }



    public void changeFilterMode(int filterMode) {
        mNewFilter = filterMode;
    }

    /**
     * Releases and nulls the SurfaceTexture and frame rect. onDrawFrame dereferences both, so it
     * must not run again until onSurfaceCreated rebuilds them.
     */
    public void notifyPausing() {
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if (mFullScreen != null) {
            mFullScreen.release(false);
            mFullScreen = null;
        }
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        // Latches the newest camera image into mTextureId; it has to happen before the transform
        // is read and the frame is drawn.
        mSurfaceTexture.updateTexImage();

        // A pending filter change is applied on the render thread before drawing, and
        // mUpdateEncFilter passes it on to the encoder.
        if (mNewFilter != mCurrentFilter) {
            Filters.updateFilter(mFullScreen, mNewFilter);
            mCurrentFilter = mNewFilter;
            mUpdateEncFilter = true;

        }

        mSurfaceTexture.getTransformMatrix(mSTMatrix);
        mFullScreen.drawFrame(mTextureId, mSTMatrix);
	// Asks for the next frame at once, which keeps the draw loop running without waiting for
	// anything else.
	mCameraSurfaceView.requestRender();

        videoOnDrawFrame(mTextureId, mSTMatrix, mSurfaceTexture.getTimestamp());
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        if (gl10 != null) {
            gl10.glViewport(0, 0, width, height);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        Matrix.setIdentityM(mSTMatrix, 0);
        mFullScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        // A new surface gets a new frame rect, which takes the filter already chosen.
        Filters.updateFilter(mFullScreen, mCurrentFilter);

        // The camera gets frames only after the SurfaceTexture wrapping this texture is sent to
        // the handler below.
        mTextureId = mFullScreen.createTextureObject();
        mSurfaceTexture = new SurfaceTexture(mTextureId);
        // 1001: hand the new surface texture to the camera handler
        mCameraHandler.sendMessage(mCameraHandler.obtainMessage(1001, mSurfaceTexture));
    }

    public void setEncoderConfig(EncoderConfig encoderConfig) {
        mEncoderConfig = encoderConfig;
    }

    /**
     * Unlike enabling, this stops the encoder right away on the calling thread and resets the
     * state, so the next frame's else branch has nothing left to stop.
     */
    public void setRecordingDisabled() {
        mRecordingEnabled = false;
        mVideoEncoder.stopRecording();
        mRecordingStatus = RECORDING_OFF;
    }

    public void setRecordingEnabled() {
        mRecordingEnabled = true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // The camera is reopened only when the camera manager reports it released; preview
            // preparation then runs in every case.
            if (mCameraSurfaceView.getMediaCapture().getCameraManager().getCameraReleaseInfo()) {
                if(mCameraSurfaceView != null) {
                    mCameraSurfaceView.getMediaCapture().getCameraManager().openCamera();
                }
            }
            mCameraSurfaceView.getMediaCapture().getMediaCaptureHandler().onPreparePreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }
}
