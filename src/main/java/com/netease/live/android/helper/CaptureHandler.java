/*
 * Answers the capture library's callbacks from the state the shared LiveFragmentsHelper holds:
 * display rotation from its activity, and video position and preview size from its fields. Media
 * release is forwarded as helper command 6.
 */
package com.netease.live.android.helper;

import android.hardware.Camera;

import com.netease.LSMediaCapture.lsMediaCaptureHandler;

class CaptureHandler implements lsMediaCaptureHandler
{

    final LiveFragmentsHelper helper;

    CaptureHandler(LiveFragmentsHelper liveFragmentsHelper)
    {
        helper = liveFragmentsHelper;
    }

    @Override
    public int getDisplayRotation()
    {
        return helper.activity.getWindowManager().getDefaultDisplay().getRotation();
    }

    @Override
    public String getVideoPosition()
    {
        return helper.videoPosition;
    }

    @Override
    public Camera.Size getVideoSize()
    {
        return helper.previewSize;
    }

    @Override
    public void onMediaRelease()
    {
        helper.handleCommand(6);
    }

    @Override
    public boolean onPreparePreview()
    {
        // With no preview size yet, the helper's resolution mode is set from the prompt dialog's
        // retry count and true is returned; once a size exists, false is returned and nothing
        // changes.
        if(helper.previewSize == null)
        {
            helper.setResolutionMode(PromptDialogHelper.getInstance().getRetryCount());
            return true;
        } else
        {
            return false;
        }
    }
}
