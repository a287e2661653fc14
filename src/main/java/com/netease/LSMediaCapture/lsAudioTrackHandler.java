/*
 * Callbacks from lsAudioTrack. The final MixAudioProcess call carries an empty array with
 * isLastPacket true.
 */
package com.netease.LSMediaCapture;

/**
 * Receives the PCM buffers decoded by lsAudioTrack for mixing, and the end of the mix file.
 */
public interface lsAudioTrackHandler {
	public void MixAudioProcess(byte[] audioData, int sampleRate, boolean isLastPacket, int trackType);

	public void onEndOfMixAudioFile();
}
