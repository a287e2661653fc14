/*
 * Lets capture code ask the host for video position, size and rotation, and report preview
 * preparation and release.
 */
package com.netease.LSMediaCapture;

import android.hardware.Camera;

public interface lsMediaCaptureHandler {
	public String getVideoPosition();

	public Camera.Size getVideoSize();

	public void onMediaRelease();

	public boolean onPreparePreview();

	public int getDisplayRotation();

}
