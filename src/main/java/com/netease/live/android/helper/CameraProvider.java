/*
 * Gives callers the CameraSurfaceView held by an implementing class.
 */
package com.netease.live.android.helper;

import com.netease.livestreamingFilter.view.CameraSurfaceView;

public interface CameraProvider {
    CameraSurfaceView getCameraView();
}
