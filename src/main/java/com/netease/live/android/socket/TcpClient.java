/*
 * Line-based TCP client. startConnecting runs a ReconnectThread that calls connect until it
 * succeeds or the retry limit passes. A successful connect starts the heartbeat timer and the
 * ReadThread, which posts each received line to the handler as a Message with what 1. It then
 * queues the enter or reconnect action and starts the WriteThread, which drains sendQueue. send
 * only enqueues and wakes the writer, so lines queued before the writer starts are still written.
 * disconnect tears all of this down, sets state to 1 and drops unsent lines.
 */
package com.netease.live.android.socket;

import android.os.Handler;

import com.netease.live.android.action.EnterAction;
import com.netease.live.android.action.ReconnectAction;
import com.netease.mobidroid.DATracker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Lines sent and received are terminated by "\r\n". state is 200 once connected and 1 after
 * disconnect; ReconnectThread and ReadThread compare against these fields.
 */
public class TcpClient {
    private int port;
    private String host;
    /**
     * Receives each decoded line from ReadThread; when it is null, received lines are dropped.
     */
    Handler handler;
    private EnterAction enterAction;

    /**
     * Starts at 0, which is neither constant, so ReconnectThread keeps trying until connect sets
     * 200.
     */
    int state;
    final int stateDisconnected = 1;
    final int stateConnected = 200;

    Socket socket;
    OutputStream output;
    InputStream input;
    /**
     * Created and filled by ReadThread; disconnect closes it.
     */
    ByteArrayOutputStream receiveBuffer;

    int retryCount = 0;
    /**
     * Attempts run while retryCount is 0 through 10 before each connect, and connect increments
     * it, so one startConnecting makes at most 11 attempts.
     */
    final int maxRetries = 10;

    /**
     * Unbounded, so add in send never blocks; WriteThread polls it without blocking.
     */
    LinkedBlockingQueue<String> sendQueue = new LinkedBlockingQueue<String>();
    /**
     * send notifies and WriteThread waits on this lock, and both check or change the queue around
     * it.
     */
    final Object sendLock = new Object();

    private ReconnectThread connectThread;
    private ReadThread readThread;
    private WriteThread writeThread;
    private Timer heartbeatTimer;
    private ReconnectAction reconnectAction;

    public TcpClient(String host, int port, Handler handler, EnterAction enterAction) {
        this.host = host;
        this.port = port;
        this.handler = handler;
        this.enterAction = enterAction;
    }

    final void connect() throws IOException {
        // Counted before connecting, so an attempt that throws still uses up one retry.
        retryCount++;

        socket = new Socket();
        SocketAddress socketAddress = new InetSocketAddress(host, port);
        // A connect slower than 10 seconds throws SocketTimeoutException, which ReconnectThread
        // catches before trying again.
        socket.connect(socketAddress, 10 * 1000);
        if (socket != null && socket.isConnected()) {
            state = stateConnected;
            output = socket.getOutputStream();

            if (socket != null && socket.isConnected()) {
                heartbeatTimer = new Timer();
                // The first heartbeat goes out 50 seconds after connecting, then one every 50
                // seconds.
                heartbeatTimer.schedule(new HeartbeatTask(this), 50000L, 50000L);
            }

            // input must be set before ReadThread starts, because its loop reads client.input at
            // once.
            input = socket.getInputStream();

            readThread = new ReadThread(this);
            readThread.start();

            // Queued before WriteThread exists, so this is the first line in the queue and the
            // writer sends it on its first poll.
            sendEnterAction();

            writeThread = new WriteThread(this);
            writeThread.start();
        }
    }

    public void startConnecting() {
        // Each start gets its own attempts, however many earlier starts used.
        retryCount = 0;
        connectThread = new ReconnectThread(this);
        connectThread.start();
    }

    /**
     * 把字符串加入队列中，等待发送
     *
     * @param msg 待发送数据
     */
    public void send(String msg) {
        sendQueue.add(msg);

        // Notifying under the same lock that WriteThread holds while checking the queue means a
        // wake-up cannot fall between its check and its wait.
        synchronized (sendLock) {
            sendLock.notifyAll();
        }
    }

    /**
     * 发送enterAction
     */
    public void sendEnterAction() {
        try {
            // enterAction wins when both are set; reconnectAction is sent only when enterAction is
            // null.
            if (this.enterAction != null) {
                send(this.enterAction.toString());
            } else if (this.reconnectAction != null) {
                send(this.reconnectAction.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }

    /**
     * 断开链接
     */
    public void disconnect() {
        // The timer is cancelled first so no heartbeat is queued during teardown. Shutting down
        // the input makes ReadThread's read return -1. The interrupts wake WriteThread from its
        // wait and stop ReconnectThread's loop.
        try {
            if (heartbeatTimer != null) {
                heartbeatTimer.cancel();
                heartbeatTimer = null;
            }
            if (socket != null) {
                if (socket.isConnected()) {
                    if (!socket.isInputShutdown()) {
                        socket.shutdownInput();
                    }
                    if (!socket.isOutputShutdown()) {
                        socket.shutdownOutput();
                    }
                    socket.close();
                    socket = null;

                    if (receiveBuffer != null) {
                        receiveBuffer.close();
                    }
                }
            }
            if (readThread != null && readThread.isAlive()) {
                readThread.interrupt();
                readThread = null;
            }
            if (writeThread != null && writeThread.isAlive()) {
                writeThread.interrupt();
                writeThread = null;
            }
            if (connectThread != null && connectThread.isAlive()) {
                connectThread.interrupt();
                connectThread = null;
            }
            // Set only after the threads are signalled; ReadThread's inner loop also stops once it
            // sees this value.
            state = stateDisconnected;
            // Dropped here so lines left from this connection are not written after a later
            // connect.
            sendQueue.clear();
        } catch (IOException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        } catch (Exception e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }
}
