/*
 * Captures microphone audio on its own thread. run first checks that the format is supported, then
 * builds an AudioRecord and reads one frame at a time, handing each filled part to the handler in
 * a fresh array together with the sample rate. Every setup failure, read error or state error is
 * reported once through onAudioError and ends run. Interrupting the thread is the normal way to
 * stop it. Once a recorder has been created, it is always released before run returns.
 */
package com.netease.LSMediaCapture;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Reads 16-bit stereo PCM at 44100 Hz from the microphone until interrupted, and hands every
 * buffer to the handler. Failures to set up the recorder are reported through onAudioError with
 * the AUDIO_RECORD_ERROR_* codes of lsMediaCapture.
 */
public class lsAudioCapture extends Thread {
	/**
	 * At this rate one FRAME_BYTES read holds 1024 stereo samples, which is about 23 ms of sound
	 * (4096 of the 176400 bytes produced per second).
	 */
	private static final int SAMPLE_RATE = 44100;
	/**
	 * 1024 samples per channel, 16 bits each, two channels.
	 */
	private static final int FRAME_BYTES = 1024 * 2 * 2;

	private final lsAudioCaptureHandler mHandler;

	public lsAudioCapture(lsAudioCaptureHandler handler) {
		mHandler = handler;
	}

	@Override
	public void run() {
		int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_STEREO,
				AudioFormat.ENCODING_PCM_16BIT);
		if (minSize == AudioRecord.ERROR_BAD_VALUE) {
			mHandler.onAudioError(lsMediaCapture.AUDIO_RECORD_ERROR_SAMPLERATE_NOT_SUPPORT, "sample rate not supported");
			return;
		}
		if (minSize == AudioRecord.ERROR) {
			mHandler.onAudioError(lsMediaCapture.AUDIO_RECORD_ERROR_GET_MIN_BUFFER_SIZE_NOT_SUPPORT, "min buffer size unavailable");
			return;
		}
		AudioRecord record;
		try {
			// The buffer is twice the larger of the minimum and one frame. For example, a minimum
			// of 3528 gives max 4096, so 8192 bytes, and the recorder can hold a second frame
			// while the handler works on the first.
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
					AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT,
					Math.max(minSize, FRAME_BYTES) * 2);
		} catch (IllegalArgumentException e) {
			mHandler.onAudioError(lsMediaCapture.AUDIO_RECORD_ERROR_CREATE_FAILED, e.getMessage());
			return;
		}
		// The constructor can return a recorder that failed to initialise without throwing, so the
		// state is checked and the recorder is released before the error is reported.
		if (record.getState() != AudioRecord.STATE_INITIALIZED) {
			record.release();
			mHandler.onAudioError(lsMediaCapture.AUDIO_RECORD_ERROR_CREATE_FAILED, "AudioRecord not initialized");
			return;
		}
		try {
			record.startRecording();
			byte[] buffer = new byte[FRAME_BYTES];
			while (!isInterrupted()) {
				// A read of 0 bytes is neither data nor an error, so the loop simply reads again.
				int read = record.read(buffer, 0, buffer.length);
				if (read > 0) {
					// The data is copied because buffer is reused on the next read, while the
					// handler may keep the array it was given.
					byte[] data = new byte[read];
					System.arraycopy(buffer, 0, data, 0, read);
					mHandler.receiveAudioData(data, SAMPLE_RATE);
				} else if (read < 0) {
					mHandler.onAudioError(lsMediaCapture.AUDIO_RECORD_ERROR_UNKNOWN, "AudioRecord read " + read);
					break;
				}
			}
		} catch (IllegalStateException e) {
			mHandler.onAudioError(lsMediaCapture.AUDIO_RECORD_ERROR_UNKNOWN, e.getMessage());
		} finally {
			try {
				// stop throws if recording never started; that is ignored so that release below
				// still runs.
				record.stop();
			} catch (IllegalStateException e) {
			}
			record.release();
		}
	}
}
