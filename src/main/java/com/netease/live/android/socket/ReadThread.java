package com.netease.live.android.socket;

import android.os.Message;

import com.netease.mobidroid.DATracker;

import java.io.ByteArrayOutputStream;

public class ReadThread extends Thread {
    final TcpClient client;

    public ReadThread(TcpClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        int receiveLen;
        try {
            // Each pass of this outer loop starts a fresh receive buffer. Partial data from an
            // earlier pass is dropped.
            while (client.socket != null && client.socket.isConnected() && !client.socket.isInputShutdown()) {
                this.client.receiveBuffer = new ByteArrayOutputStream();
                byte msgBytes[] = new byte[1024];
                // 1 表示已断开
                while (client.state != client.stateDisconnected) {
                    // A return of -1 means the peer closed the stream (or disconnect shut the input):
                    // nothing more can come, so the thread ends.
                    if ((receiveLen = client.input.read(msgBytes)) == -1) { // 链接已经断开
                        return;
                    } else if (client.socket != null && client.socket.isConnected() && !client.socket.isInputShutdown()) {
                        // 将网络接收到的字节流，存放在内存中
                        client.receiveBuffer.write(msgBytes, 0, receiveLen);
                        // Read one char per byte (ISO-8859-1), so the bytes after a delimiter are
                        // kept exactly, even a character cut by the read; each whole line is then
                        // decoded as UTF-8, as WriteThread encodes.
                        String received = new String(client.receiveBuffer.toByteArray(), "ISO-8859-1");

                        // Every complete line in the buffer is handled, in order.
                        int index = received.indexOf("\r\n");
                        while (index != -1) { // 已经等到了一条完整的消息
                            String message = new String(received.substring(0, index).getBytes("ISO-8859-1"), "UTF-8");
                            client.receiveBuffer.flush();
                            client.receiveBuffer.reset();
                            // Whatever follows the delimiter is written back so the next read can
                            // complete it. For example, "a\r\nbc" dispatches "a" and keeps "bc".
                            byte[] remainingBytes = received.substring(index + "\r\n".length(), received.length()).getBytes("ISO-8859-1");
                            client.receiveBuffer.write(remainingBytes, 0, remainingBytes.length);

                            Message msg = new Message();
                            // what = 1 marks a complete line; the line is sent without its "\r\n".
                            msg.what = 1;
                            msg.obj = message;
                            if (this.client.handler != null) {
                                this.client.handler.sendMessage(msg);
                            }
                            received = received.substring(index + "\r\n".length());
                            index = received.indexOf("\r\n");
                        }
                    } else {
                        break;
                    }
                }
                this.client.receiveBuffer.flush();
                this.client.receiveBuffer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }
}
