/*
 * Samples this app's network byte counters through Android TrafficStats every 2000 ms and keeps
 * the send and receive bitrates in kbit/s. Starting the thread sets a baseline and schedules a
 * SamplingTask on a Timer; each tick calls CalcNetworkPara while mTrafficStatsEnable is set and
 * cancels the timer once it is cleared. All counters and results are static, so every instance
 * shares them, and setUid belongs before start because run reads mUid at once.
 */
package com.netease.LSMediaCapture;

import android.net.TrafficStats;

import java.util.Timer;
import java.util.TimerTask;

public class lsTrafficStats extends Thread {
	private static final String TAG = "NeteaseLiveStream";
	private static long rxBytesLast = 0;
	private static long txBytesLast = 0;
	private static long rxPacketsLast = 0;
	private static long txPacketsLast = 0;
	private static long rxTCPBytesLast = 0;
	private static long txTCPBytesLast = 0;
	private static long rxUDPBytesLast = 0;
	private static long txUDPBytesLast = 0;
	/**
	 * Must be true by the first tick, which fires at once after start, or the timer is cancelled
	 * before any sample is taken.
	 */
	static boolean mTrafficStatsEnable = false;
	private static int mUid = 0;
	/**
	 * Rates in kbit/s from the latest tick; they stay 0 until the first one.
	 */
	private static int m_systemSendBitrate = 0;
	private static int m_systemRecieveBitrate = 0;
	private lsTrafficStatsHandler mLSTrafficStatsHandler;

	public lsTrafficStats(lsTrafficStatsHandler lSTrafficStatsHandler) {
		mLSTrafficStatsHandler = lSTrafficStatsHandler;
	}

	public static void CalcNetworkPara() {
		long cur_rxBytes = TrafficStats.getUidRxBytes(mUid);
		long cur_txBytes = TrafficStats.getUidTxBytes(mUid);
		long cur_rxPackets = TrafficStats.getUidRxPackets(mUid);
		long cur_txPackets = TrafficStats.getUidTxPackets(mUid);
		// Bytes since the last tick times 8, divided by the 2000 ms period, gives kbit/s. For
		// example, 500000 bytes gives 500000*8/2000 = 2000. run() takes the last values first, so
		// the first call covers only the time since then.
		m_systemSendBitrate = (int) ((cur_txBytes - txBytesLast) * 8 / 2000);
		m_systemRecieveBitrate = (int) ((cur_rxBytes - rxBytesLast) * 8 / 2000);
		rxBytesLast = cur_rxBytes;
		txBytesLast = cur_txBytes;
		rxPacketsLast = cur_rxPackets;
		txPacketsLast = cur_txPackets;

		// TCP and UDP counts are kept only as latest values; no rate is derived from them here.
		long cur_rxTCPBytes = TrafficStats.getUidTcpRxBytes(mUid);
		long cur_txTCPBytes = TrafficStats.getUidTcpTxBytes(mUid);
		long cur_rxUDPBytes = TrafficStats.getUidUdpRxBytes(mUid);
		long cur_txUDPBytes = TrafficStats.getUidUdpTxBytes(mUid);
		rxTCPBytesLast = cur_rxTCPBytes;
		txTCPBytesLast = cur_txTCPBytes;
		rxUDPBytesLast = cur_rxUDPBytes;
		txUDPBytesLast = cur_txUDPBytes;
	}

	public int getSystemRecieveBitrate() {
		return m_systemRecieveBitrate;
	}

	public int getSystemSendBitrate() {
		return m_systemSendBitrate;
	}

	@Override
	public void run() {
		rxBytesLast = TrafficStats.getUidRxBytes(mUid);
		txBytesLast = TrafficStats.getUidTxBytes(mUid);
		// Delay 0 and period 2000 ms; the period must match the divisor in CalcNetworkPara. run
		// returns at once, and sampling goes on in the Timer's own thread.
		Timer timer = new Timer();
		timer.schedule(new SamplingTask(this, timer), 0, 2000);
	}

	public void setTrafficStatsEnable(boolean isEnable) {
		mTrafficStatsEnable = isEnable;
	}

	public void setUid(int uid) {
		mUid = uid;
	}

	static class SamplingTask extends TimerTask {
		final lsTrafficStats stats;
		private Timer timer;

		public SamplingTask(lsTrafficStats stats) {
			this.stats = stats;
		}

		/**
		 * run uses this form, since the task needs the Timer to cancel itself when sampling is
		 * turned off.
		 */
		public SamplingTask(lsTrafficStats stats, Timer timer) {
			this.stats = stats;
			this.timer = timer;
		}

		@Override
		public void run() {
			// The flag is static, so setTrafficStatsEnable(false) on any instance stops sampling
			// at the next tick, at most about 2 s later.
			if (lsTrafficStats.mTrafficStatsEnable) {
				lsTrafficStats.CalcNetworkPara();
			} else {
				timer.cancel();
			}
		}
	}
}
