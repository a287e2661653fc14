/*
 * Receives audio error reports as a numeric type plus a message.
 */
package com.netease.LSMediaCapture;

public interface lsTrafficStatsHandler {
	public void onAudioError(int audioType, String message);
}
