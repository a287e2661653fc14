/*
 * Supplies the live screen's camera surface view to CameraProvider callers, and registers the
 * activity as the receiver of camera frame data on each lookup.
 */
package com.netease.live.android.activity;

import com.netease.live.android.R;
import com.netease.live.android.helper.CameraProvider;
import com.netease.livestreamingFilter.view.CameraSurfaceView;

class LiveCameraViewProvider implements CameraProvider {
	final LiveActivity activity;

	LiveCameraViewProvider(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public CameraSurfaceView getCameraView() {
		// The activity's layout must already contain camera_surfaceview. Each call registers the
		// same listener again.
		CameraSurfaceView cameraView = (CameraSurfaceView) activity
				.findViewById(R.id.camera_surfaceview);
		cameraView.setOnCameraFrameDataListener(activity);
		return cameraView;
	}
}
