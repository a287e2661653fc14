/*
 * Drains TcpClient's sendQueue onto the socket. Each non-empty line is written as UTF-8 with
 * "\r\n" appended and flushed at once. When the queue is empty the thread waits on sendLock until
 * send notifies. A failed write is logged and tracked, that line is lost, and the loop moves on to
 * the next one.
 */
package com.netease.live.android.socket;

import android.text.TextUtils;

import com.netease.mobidroid.DATracker;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class WriteThread extends Thread {
    final TcpClient client;

    public WriteThread(TcpClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        while (client.socket != null && client.socket.isConnected() && !client.socket.isOutputShutdown()) {
            // Drains lines back to back without re-checking the outer loop, which is only tested
            // again after a wait.
            while (true) {
                String toSend = client.sendQueue.poll();
                if (toSend != null) {
                    try {
                        // Re-checked for each line because disconnect may have nulled or shut the
                        // socket since the outer test; empty strings are skipped.
                        if (client.socket != null && client.socket.isConnected() && !client.socket.isOutputShutdown() && !TextUtils.isEmpty(toSend)) {
                            client.output.write((toSend + "\r\n").getBytes("UTF-8"));
                            client.output.flush();
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        DATracker.getInstance().trackExceptionWithCallstack(e);
                    } catch (IOException e) {
                        e.printStackTrace();
                        DATracker.getInstance().trackExceptionWithCallstack(e);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DATracker.getInstance().trackExceptionWithCallstack(e);
                    }
                    continue;
                }

                // 当sendQueue为空时，wait
                synchronized (this.client.sendLock) {
                    try {
                        // Blocks until send() notifies or disconnect() interrupts. An interrupt
                        // ends the thread. A line queued since poll is seen here under the lock,
                        // so its notify is not missed.
                        if (client.sendQueue.isEmpty()) {
                            this.client.sendLock.wait();
                        }
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                // After a wake-up the outer condition is tested again, so a socket nulled or shut
                // down by disconnect ends the thread there.
                break;
            }
        }
    }
}
