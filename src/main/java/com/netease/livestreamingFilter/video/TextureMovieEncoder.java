/*
 * Lazily created process-wide singleton: initialize must run before getInstance, which otherwise
 * returns null. The instance records the config, texture id and filter it receives, plus a flag
 * that startRecording sets and stopRecording clears.
 */
package com.netease.livestreamingFilter.video;

import android.content.Context;

/**
 * Stand-in for the hardware (MediaCodec) encoder fed from the camera texture. It keeps the state it
 * is given and encodes nothing: CameraSurfaceView always turns the MediaCodec path off, so frames
 * go to the native software encoder through onPreviewFrame instead.
 */
public class TextureMovieEncoder {
    private static TextureMovieEncoder sInstance;

    private EncoderConfig mConfig;
    private int mTextureId = -1;
    private int mFilter;
    private boolean mRecording;

    /**
     * synchronized so that two first calls cannot both create an instance; the context argument is
     * not used.
     */
    public static synchronized void initialize(Context context) {
        if (sInstance == null) {
            sInstance = new TextureMovieEncoder();
        }
    }

    public static synchronized TextureMovieEncoder getInstance() {
        return sInstance;
    }

    public void startRecording(EncoderConfig config) {
        mConfig = config;
        mRecording = true;
    }

    public void stopRecording() {
        mRecording = false;
    }

    public void setTextureId(int textureId) {
        mTextureId = textureId;
    }

    public void updateFilter(int filter) {
        mFilter = filter;
    }

    /**
     * Ignores the matrix and timestamp it receives.
     */
    public void frameAvailable(float[] texMatrix, long timestamp) {
    }
}
