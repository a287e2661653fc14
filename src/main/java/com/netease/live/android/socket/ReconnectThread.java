package com.netease.live.android.socket;

import com.netease.live.android.utils.Logger;
import com.netease.mobidroid.DATracker;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class ReconnectThread extends Thread {
    final TcpClient client;

    public ReconnectThread(TcpClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        // 200 is the connected state. The loop stops as soon as a connect succeeds, or once
        // disconnect has interrupted this thread.
        while (client.state != client.stateConnected && !isInterrupted()) { // 没有连接成功，也没有断开
            // retryCount goes from 0 to 10 before each attempt, so connect is called at most 11
            // times. Attempts run back to back, each bounded only by the 10 s connect timeout.
            if (client.retryCount <= client.maxRetries) { // 还没有到最终失败
                try {
                    this.client.connect();
                    // disconnect came during this attempt: the connection it made is closed too
                    if (isInterrupted()) {
                        this.client.disconnect();
                    }
                } catch (SocketTimeoutException e) {
                    DATracker.getInstance().trackException(e);
                    Logger.logWarning("tag", "网络连接超时");
                    DATracker.getInstance().trackExceptionWithCallstack(e);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    DATracker.getInstance().trackExceptionWithCallstack(e);
                }
            } else {
                break;
            }
        }
    }
}
