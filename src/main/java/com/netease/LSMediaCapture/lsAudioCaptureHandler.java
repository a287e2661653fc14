/*
 * Callbacks for lsAudioCapture: one call per PCM buffer read, and one call for the failure that
 * ends capture.
 */
package com.netease.LSMediaCapture;

/**
 * Receives the PCM buffers read by lsAudioCapture, and its recorder errors.
 */
public interface lsAudioCaptureHandler {
	public void receiveAudioData(byte[] audioData, int sampleRate);

	public void onAudioError(int audioType, String message);
}
