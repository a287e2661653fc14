/*
 * Timer task that TcpClient schedules every 50 seconds after a connect. Each run queues a JSON
 * line holding the current time under key "t", which WriteThread then writes. A JSON failure is
 * logged and tracked, and the timer keeps running.
 */
package com.netease.live.android.socket;

import com.netease.mobidroid.DATracker;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

class HeartbeatTask extends TimerTask {
    final TcpClient client;

    HeartbeatTask(TcpClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("t", System.currentTimeMillis());
            client.send(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }
}
