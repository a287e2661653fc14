/*
 * Size, bit rate and frame rate are final once built. The EGL context is set separately through
 * updateEglContext and stays null until then.
 */
package com.netease.livestreamingFilter.video;

import android.opengl.EGLContext;

/**
 * Settings of the hardware video encoder: size, bit rate, frame rate and the EGL context it shares
 * with the renderer.
 */
public class EncoderConfig {
    final int mWidth;
    final int mHeight;
    final int mBitRate;
    final int mFps;
    EGLContext mEglContext;

    public EncoderConfig(int width, int height, int bitRate, int fps) {
        mWidth = width;
        mHeight = height;
        mBitRate = bitRate;
        mFps = fps;
    }

    public void updateEglContext(EGLContext eglContext) {
        mEglContext = eglContext;
    }
}
