/*
 * Callback through which video processing failures reach the app.
 */
package com.netease.LSMediaCapture;

/**
 * Receives the nonzero results of the native video processing (-1 video, -2 RTMP URL, -3 QoS stop).
 */
public interface lsVideoCaptureHandler {
	public void onVideoError(int what);
}
