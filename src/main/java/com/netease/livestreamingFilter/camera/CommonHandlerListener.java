/*
 * Single callback through which a handler passes each message it receives to its owner.
 */
package com.netease.livestreamingFilter.camera;

import android.os.Message;

/**
 * Target of CameraSurfaceView.CameraHandler: receives the messages of the camera handler thread.
 */
public interface CommonHandlerListener {
    void handleMessage(Message msg);
}
