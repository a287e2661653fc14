/*
 * Static helpers over android.hardware.Camera. They count cameras, test which way a camera faces,
 * and compute and optionally apply the preview rotation from the camera's mounting angle and the
 * display rotation.
 */
package com.netease.LSMediaCapture;

import android.hardware.Camera;

/**
 * Static camera queries for lsVideoCameraManager.
 */
public class lsVideoCameraHelper {

	public static int getAvailableCamerasCount() {
		return Camera.getNumberOfCameras();
	}

	public static boolean isCameraFacingBack(int cameraId) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		return info.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
	}

	/**
	 * Sets the display orientation for the given display rotation (a Surface.ROTATION_* value) and
	 * returns it in degrees; a null camera is only measured.
	 */
	public static int setCameraDisplayOrientation(int cameraId, Camera camera, int displayRotation) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		// The & 3 keeps the rotation code in 0..3, so ROTATION_90 (1) gives 90 degrees.
		int degrees = (displayRotation & 3) * 90;
		int result;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// For a front camera mounted at 270 on a display turned 90: (270+90)%360 = 0, and the
			// mirror step below gives (360-0)%360 = 0.
			result = (info.orientation + degrees) % 360;
			result = (360 - result) % 360;
		} else {
			// For a back camera mounted at 90 on an unrotated display the result is 90. Adding 360
			// keeps the sum nonnegative before the modulo.
			result = (info.orientation - degrees + 360) % 360;
		}
		if (camera != null) {
			camera.setDisplayOrientation(result);
		}
		return result;
	}
}
