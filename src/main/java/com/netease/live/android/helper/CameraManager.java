/*
 * Owns the single android.hardware.Camera used for capture and runs its lifecycle: open,
 * configure, preview, focus, shoot and release. startPreview is the main entry point. It tears
 * down any open camera, advances cameraId to the next device and opens it, applying focus mode and
 * rotation. It then has configurePreviewSize pick preview and picture sizes that match the target
 * given to setTargetSize, and attaches the SurfaceHolder. takePicture focuses first when auto
 * focus is available and shoots from the focus callback; otherwise it shoots at once. The fields
 * previewStarted, autoFocusSupported and the chosen sizes carry state between calls, and
 * releaseCamera resets only the first two.
 */
package com.netease.live.android.helper;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.netease.live.android.entity.SuportDefinition;
import com.netease.live.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class CameraManager {

	private static CameraManager instance; // 单例
	private final SuportDefinition suportDefinition;
	private final int cameraCount;
	private boolean previewStarted;
	private int cameraId;
	/**
	 * Count of successful auto focus results; it is package-visible so FocusCounter can increment
	 * it.
	 */
	int focusCount;
	private Camera.Size previewSize;
	private Camera.Size pictureSize;
	private int previewFormat;
	private int barHeight;
	private int targetHeight;
	private int targetWidth;

	private Camera camera;
	private List<Camera.Size> supportedPreviewSizes;
	private boolean autoFocusSupported;
	/**
	 * Shared callback for triggerAutoFocus; it only counts successes and never takes a picture.
	 */
	private final Camera.AutoFocusCallback autoFocusCallback = new FocusCounter(this);

	private CameraManager() {
		suportDefinition = new SuportDefinition();
		cameraCount = Camera.getNumberOfCameras();
		cameraId = findBackCameraId();
		if (cameraCount > 0) {
			// Starts one past the back camera because startPreview advances again before opening;
			// with two cameras and the back one at id 0 this gives 1, so the first startPreview
			// opens 0.
			cameraId = (cameraId + 1) % cameraCount;
		}
	}

	/**
	 * Combines the sensor orientation of cameraId with a screen rotation ordinal, applies the
	 * result to the camera when one is given, and returns it.
	 */
	private int applyCameraRotation(int cameraId, Camera camera,
			int screenRotationChoiceOrdinal) {
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, cameraInfo);
		int rotateDegree = 0;
		// Ordinals 1 to 3 map to 90, 180 and 270 degrees; 0 and any other value leave 0.
		switch (screenRotationChoiceOrdinal) {
		// Surface.ROTATION_0的值是0，被认为是正
			case 1:
				rotateDegree = 90;
				break;
			case 2:
				rotateDegree = 180;
				break;
			case 3:
				rotateDegree = 270;
				break;
		}
		if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// Front camera example: sensor orientation 270 with ordinal 0 gives 270, then the
			// mirror step gives (360 - 270) % 360 = 90.
			rotateDegree = (cameraInfo.orientation + rotateDegree) % 360;
			rotateDegree = (360 - rotateDegree) % 360; // compensate the mirror
		} else { // back-facing
			// Adding 360 keeps the result non-negative; for example, orientation 90 with ordinal 3
			// gives (90 - 270 + 360) % 360 = 180.
			rotateDegree = (cameraInfo.orientation - rotateDegree + 360) % 360;
		}
		// The same degree goes to the JPEG rotation and to the on-screen display orientation; with
		// a null camera only the computed value is returned.
		if (camera != null) {
			Camera.Parameters params = camera.getParameters();
			params.setRotation(rotateDegree);
			camera.setParameters(params);
			camera.setDisplayOrientation(rotateDegree);
		}
		return rotateDegree;
	}

	/**
	 * Prefers sizes whose width/height ratio equals the target's, else ones within 0.1 of it, and
	 * narrows each group by height; returns null when neither group has entries.
	 */
	private Camera.Size chooseBestSize(List<Camera.Size> sizes) {
		List<Camera.Size> perfects = new ArrayList<Camera.Size>(4);
		List<Camera.Size> goods = new ArrayList<Camera.Size>(4);

		// This is float division, so a zero targetHeight gives Infinity or NaN instead of
		// throwing; then no size qualifies and null is returned.
		float targetAspectRatio = (targetWidth * 1.0F) / targetHeight;
		// The list is walked from its end, so both candidate lists hold sizes in the reverse of
		// the camera's order, and that order decides which one pickSizeByHeight meets first.
		int i = sizes.size() - 1;
		while (i >= 0) {
			Camera.Size size = sizes.get(i);
			float currentRatio = (size.width * 1.0F) / size.height;
			// Exact float equality: a 640x480 target (1.333) takes 800x600 as perfect, a ratio of
			// 1.4 is only good, and 1280x720 (1.778) is dropped.
			if (targetAspectRatio == currentRatio) {
				perfects.add(size);
			} else {
				if (Math.abs(targetAspectRatio - currentRatio) < 0.1F) {
					goods.add(size);
				}
			}
			i--;
		}
		// Perfect matches win; near matches are tried only when no exact ratio exists.
		Camera.Size best = pickSizeByHeight(perfects);
		if (best == null) {
			best = pickSizeByHeight(goods);
		}
		return best;
	}

	public static CameraManager getInstance() {
		if (instance == null)
			instance = new CameraManager();
		return instance;
	}

	private void configureFocus(Camera camera) {
		// Supported modes are read from the field, not the argument, so the field must already
		// hold the opened camera, as openCamera ensures.
		List<String> supportedFocus = this.camera.getParameters()
				.getSupportedFocusModes();
		autoFocusSupported = supportedFocus != null
				&& supportedFocus.contains("auto");
		if (!autoFocusSupported) {
			return;
		}
		// A failure to set the mode is ignored and autoFocusSupported stays true, so later
		// autoFocus calls are still tried.
		try {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFocusMode("auto");
			camera.setParameters(parameters);
		} catch (Throwable throwable) {
		}

	}

	private Camera.Size pickSizeByHeight(List<Camera.Size> sizes) {
		for (int i = 0; i < sizes.size(); i++) {
			Camera.Size size = sizes.get(i);
			if (size.height <= targetHeight) { // 找的第一个并且不大于目标高度的size
				return size;
			}
		}
		// When no candidate is short enough, the last one is used; an empty list gives null, and
		// configurePreviewSize then keeps the camera's default.
		return sizes.isEmpty() ? null : sizes.get(sizes.size() - 1);
	}

	/**
	 * Called directly or from PictureAfterFocusCallback; on failure the callback still fires with
	 * null data, so each PictureCallback passed in must accept null.
	 */
	void takePictureNow(final Camera.PictureCallback pictureCallback) {
		try {
			camera.takePicture(null, null, pictureCallback);
		} catch (Exception e) {
			Logger.logException(e);
			pictureCallback.onPictureTaken(null, camera);
		}
	}

	private void configurePreviewSize() {
		if (camera == null) { // 不应该null 被调到此
			return;
		}

		List<Camera.Size> sizes = camera.getParameters()
				.getSupportedPreviewSizes();
		// Refreshes the cache that getSupportedPreviewSizes returns with the current camera's
		// list.
		this.supportedPreviewSizes = sizes;
		// Sizes are chosen only while unset; releaseCamera does not clear them, so sizes picked
		// for the first camera opened stay in use after switching.
		if (previewSize == null) {
			previewSize = chooseBestSize(sizes);
		}
		if (pictureSize == null) {
			List<Camera.Size> szs = camera.getParameters().getSupportedPictureSizes();
			pictureSize = chooseBestSize(szs);
		}
		// 参数只设置一次
		if (previewStarted) {
			return;
		}
		Camera.Parameters params = camera.getParameters();

		if (previewSize != null) {
			params.setPreviewSize(previewSize.width, previewSize.height);
		} else {
			// With no suitable size, the camera's current default is recorded so the field matches
			// what the camera will use.
			previewSize = params.getPreviewSize();
		}
		if (pictureSize != null) {
			params.setPictureSize(pictureSize.width, pictureSize.height);
		} else {
			pictureSize = params.getPictureSize();
		}
		camera.setParameters(params);
		// Marks the parameters as applied; later showPreview calls skip setParameters until
		// releaseCamera clears the flag.
		previewStarted = true;
	}

	private int findBackCameraId() {
		int numberOfCameras = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		// Defaults to 0 when no back camera exists; with several back cameras the highest id wins,
		// because the loop keeps overwriting.
		int backCameraId = 0;
		for (int i = 0; i < numberOfCameras; ++i) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				backCameraId = i;
			}
		}
		return backCameraId;
	}

	private void loadSupportedDefinitions() {
		// Skipped when no camera is open or when isSuportNull returns false, so the scan normally
		// runs only on the first successful open.
		if (camera == null || !suportDefinition.isSuportNull())
			return;

		try {
			List<Camera.Size> supportedVideoSizes = getSupportedPreviewSizes();
			if (supportedVideoSizes != null) { // 读取不到得到的是null。
				// Calls add(1) for each 320x240 entry and, in the second pass, add(16) for each
				// 640x480 entry; duplicate entries add again.
				for (int i = 0; i < supportedVideoSizes.size(); i++) {
					if (supportedVideoSizes.get(i) != null
							&& supportedVideoSizes.get(i).width == 320
							&& supportedVideoSizes.get(i).height == 240) {
						suportDefinition
								.add(1);
					}
				}

				for (int i = 0; i < supportedVideoSizes.size(); i++) {
					if (supportedVideoSizes.get(i) != null
							&& supportedVideoSizes.get(i).width == 640
							&& supportedVideoSizes.get(i).height == 480) {
						suportDefinition
								.add(16);
					}
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

	}

	public void setCameraId(int cameraId) {
		this.cameraId = cameraId;
	}

	/**
	 * chooseBestSize reads these targets only while previewSize and pictureSize are unset, so call
	 * this before the first showPreview.
	 */
	public void setTargetSize(int previewFormat, int targetHeight,
			int targetWidth) {
		this.previewFormat = previewFormat;
		this.targetHeight = targetHeight;
		this.targetWidth = targetWidth;
	}

	public void startPreview(final SurfaceHolder holder) {
		// Releasing first makes sure openCamera, which does nothing while a camera is held, really
		// opens the next device.
		stopPreview(); // 先停止正在进行的
		releaseCamera();
		if (cameraCount > 0) {
			// Cycles through the devices: with 2 cameras the ids alternate 0, 1, 0 across calls.
			cameraId = (cameraId + 1) % cameraCount; // 切换到下一个摄像头
		}
		openCamera(); // 启用新的摄像头
		showPreview(holder); // 在指定holder上显示预览
		triggerAutoFocus();
	}

	/**
	 * Returns true only when a focus-then-shoot was scheduled; the immediate path and a failed
	 * focus request both return false, the latter after reporting null data.
	 */
	public boolean takePicture(final Camera.PictureCallback pictureCallback) {
		if (camera == null) {
			return false;
		}
		if (autoFocusSupported) {
			try {
				// The shot is taken from the focus callback whether or not focus succeeded.
				camera.autoFocus(new PictureAfterFocusCallback(this,
						pictureCallback));
				return true;
			} catch (Exception e) {
				Logger.logException(e);
				pictureCallback.onPictureTaken(null, camera);
			}
		} else {
			takePictureNow(pictureCallback);
		}
		return false;
	}

	public void resetCamera() {
		releaseCamera();
	}

	public void setBarHeight(int barHeight) {
		this.barHeight = barHeight;
	}

	/**
	 * Each step has its own try, so a failure in sizing or attaching the surface still lets the
	 * next step run; with no camera only triggerAutoFocus is reached, and it does nothing.
	 */
	public void showPreview(SurfaceHolder cameraHandler) {
		if (camera != null) {
			try {
				configurePreviewSize();
			} catch (Exception e) {
				Logger.logException(e);
			}
			try {
				camera.setPreviewDisplay(cameraHandler);
			} catch (Exception e) {
				Logger.logException(e);
			}
			try {
				camera.startPreview();
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
		triggerAutoFocus();
	}

	public int getCameraId() {
		return cameraId;
	}

	/**
	 * Does nothing while a camera is held; if the open throws, the error is logged,
	 * loadSupportedDefinitions exits early and false is returned.
	 */
	public boolean openCamera() {
		if (camera == null) {
			try {
				camera = Camera.open(cameraId);
				configureFocus(camera);
				// Ordinal 0 means the natural screen rotation is assumed.
				applyCameraRotation(cameraId, camera, 0);

			} catch (Exception e) {
				Logger.logException(e);
			}
			loadSupportedDefinitions();
		}
		return camera != null;
	}

	/**
	 * Reopens the same cameraId, unlike startPreview, which advances to the next device; it also
	 * attaches no preview.
	 */
	public boolean reopenCamera() {
		if (camera != null) {
			stopPreview();
			releaseCamera();
		}
		return openCamera();
	}

	public void releaseCamera() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
		// Cleared so the next camera opened gets its parameters applied and its focus support
		// detected again.
		previewStarted = false;
		autoFocusSupported = false;
	}

	public void triggerAutoFocus() {
		if (camera != null) {
			try {
				camera.autoFocus(autoFocusCallback);
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}

	public void stopPreview() {
		if (camera == null) {
			return;
		}
		try {
			camera.stopPreview();
		} catch (Exception e) {
			Logger.logException(e);
		}
		try {
			// Guarded separately from stopPreview, so the surface is still detached when stopping
			// throws.
			camera.setPreviewDisplay(null);
		} catch (Exception e) {
			Logger.logException(e);
		}

	}

	public boolean isFrontCamera() {
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		// Reads the facing of cameraId whether or not a camera is open.
		Camera.getCameraInfo(cameraId, cameraInfo);
		return cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
	}

	public SuportDefinition getSuportDefinition() {
		return suportDefinition;

	}

	public boolean isCameraOpen() {
		return camera != null;
	}

	public List<Camera.Size> getSupportedPreviewSizes() {
		// The cached list is returned first, even one cached for a camera opened earlier;
		// otherwise the open camera is asked, and null comes back with no camera or on failure.
		if (supportedPreviewSizes != null) {
			return supportedPreviewSizes;
		}
		if (camera != null) {
			try {
				List<Camera.Size> sizes = camera.getParameters()
						.getSupportedPreviewSizes();
				supportedPreviewSizes = sizes;
				return sizes;
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
		return null;
	}
}
