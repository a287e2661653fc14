/*
 * Runnable that passes the capture's video encoder config to the surface view's renderer and then
 * turns recording on. The config is set before recording is enabled.
 */
package com.netease.live.android.helper;

import com.netease.livestreamingFilter.video.EncoderConfig;

class StartRecordingTask implements Runnable
{

    final LiveFragmentsHelper helper;

    StartRecordingTask(LiveFragmentsHelper liveFragmentsHelper)
    {
        helper = liveFragmentsHelper;
    }

    @Override
    public void run()
    {
        EncoderConfig videoEncoderConfig = helper.mediaCapture.getVideoEncoderConfig();
        helper.surfaceView.getRenderer().setEncoderConfig(videoEncoderConfig);
        helper.surfaceView.getRenderer().setRecordingEnabled();
    }
}
