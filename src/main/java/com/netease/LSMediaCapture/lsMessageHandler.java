/*
 * Declares string codes for live-streaming errors and stop requests, each passed as-is to the
 * single handleMessage callback; every constant's value is the same text as its own name, so a
 * handler can compare against the constants or log them directly.
 */
package com.netease.LSMediaCapture;

public interface lsMessageHandler {
	String MSG_RTMP_URL_ERROR = "MSG_RTMP_URL_ERROR";
	String MSG_INIT_LIVESTREAMING_ERROR = "MSG_INIT_LIVESTREAMING_ERROR";
	String MSG_START_LIVESTREAMING_ERROR = "MSG_START_LIVESTREAMING_ERROR";
	String MSG_STOP_LIVESTREAMING_ERROR = "MSG_STOP_LIVESTREAMING_ERROR";
	String MSG_AUDIO_PROCESS_ERROR = "MSG_AUDIO_PROCESS_ERROR";
	String MSG_VIDEO_PROCESS_ERROR = "MSG_VIDEO_PROCESS_ERROR";
	String MSG_UNINIT_OUTMEDIA_ERROR = "MSG_UNINIT_OUTMEDIA_ERROR";
	String MSG_QOS_TO_STOP_LIVESTREAMING = "MSG_QOS_TO_STOP_LIVESTREAMING";

	public void handleMessage(String message);
}
