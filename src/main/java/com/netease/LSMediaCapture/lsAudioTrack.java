/*
 * Plays a mix file on its own thread and reports each played chunk to the handler. play, pause,
 * volume and route path are volatile and read on every loop pass, so changes made from other
 * threads apply from the next chunk. The file path is read once at start, so it must be set before
 * the thread starts. mPlay must already be true at start, or the loop ends at once. While paused,
 * the loop sleeps in 20 ms steps and reads nothing.
 */
package com.netease.LSMediaCapture;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Plays a raw 16-bit stereo 44100 Hz PCM file for mixing, until interrupted or the file ends: every
 * buffer is played and handed to the handler's MixAudioProcess with the route path as its track
 * type; the end of the file is reported once through onEndOfMixAudioFile.
 */
public class lsAudioTrack extends Thread {
	private static final int SAMPLE_RATE = 44100;
	private static final int FRAME_BYTES = 1024 * 2 * 2;

	private final lsAudioTrackHandler mHandler;
	private volatile boolean mPlay;
	private volatile boolean mPause;
	private volatile int mVolume;
	private volatile int mRoutePath;
	private String mFilePath;

	public lsAudioTrack(lsAudioTrackHandler handler) {
		mHandler = handler;
	}

	public void setMixAudioPlay(boolean play) {
		mPlay = play;
	}

	public void setMixAudioPause(boolean pause) {
		mPause = pause;
	}

	public void setMixAudioFilePath(String path) {
		mFilePath = path;
	}

	/**
	 * Volume 0 to 10.
	 */
	public void setMixAudioVolume(int volume) {
		mVolume = volume;
	}

	public void setRoutePath(int routePath) {
		mRoutePath = routePath;
	}

	@Override
	public void run() {
		if (mFilePath == null) {
			return;
		}
		int minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO,
				AudioFormat.ENCODING_PCM_16BIT);
		// The track buffer is the larger of the platform minimum and one 4096-byte chunk.
		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT,
				Math.max(minSize, FRAME_BYTES), AudioTrack.MODE_STREAM);
		FileInputStream in = null;
		try {
			in = new FileInputStream(mFilePath);
			track.play();
			byte[] buffer = new byte[FRAME_BYTES];
			while (!isInterrupted() && mPlay) {
				if (mPause) {
					Thread.sleep(20);
					continue;
				}
				int read = in.read(buffer);
				if (read <= 0) {
					// At end of file the handler gets an empty last packet with isLastPacket true,
					// then the end notice, and playback stops.
					mHandler.MixAudioProcess(new byte[0], SAMPLE_RATE, true, mRoutePath);
					mHandler.onEndOfMixAudioFile();
					break;
				}
				// Volume is mapped to a gain and set on every chunk. For example, volume 7 gives
				// 0.7 on both channels, so a new volume applies within one chunk.
				float gain = mVolume / 10f;
				track.setStereoVolume(gain, gain);
				// In stream mode, write blocks while the track buffer is full, which keeps the
				// loop at playback speed.
				track.write(buffer, 0, read);
				byte[] data = new byte[read];
				System.arraycopy(buffer, 0, data, 0, read);
				mHandler.MixAudioProcess(data, SAMPLE_RATE, false, mRoutePath);
			}
		} catch (IOException e) {
			// An IOException, including a file that cannot be opened, is reported as end of file,
			// without the empty last packet.
			mHandler.onEndOfMixAudioFile();
		} catch (InterruptedException e) {
		} finally {
			// Cleanup runs on every exit, including an interrupt during the pause sleep.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			try {
				// stop can throw if play never ran; that is ignored so release still happens.
				track.stop();
			} catch (IllegalStateException e) {
			}
			track.release();
		}
	}
}
