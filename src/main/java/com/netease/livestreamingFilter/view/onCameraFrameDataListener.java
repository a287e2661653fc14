/*
 * Per-frame callback: data is the raw preview buffer, and width and height say how to read it.
 */
package com.netease.livestreamingFilter.view;

import android.hardware.Camera;

/**
 * Receives every camera preview frame (NV21) with the capture width and height.
 */
public interface onCameraFrameDataListener {
    void onPreviewFrame(byte[] data, Camera camera, int width, int height);
}
