/*
 * Flips a view about its Y axis around a fixed pivot for 800 ms, reporting each frame's progress
 * to an optional FlipListener before the matrix is built. Past the midpoint the angle drops by 180
 * degrees, so the shown face stays within a quarter turn of the viewer. A Z push that peaks
 * mid-flip makes the view recede.
 */
package com.netease.live.android.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
	private final float pivotX;
	private final float pivotY;
	private Camera camera;
	private final boolean reverse;
	private FlipListener listener;

	public FlipAnimation(float centerX, float centerY, boolean reverse) {
		this.pivotX = centerX;
		this.pivotY = centerY;
		this.reverse = reverse;
		this.setDuration(800);
	}

	public void setListener(FlipListener listener) {
		this.listener = listener;
	}

	@Override
	protected void applyTransformation(float percent, Transformation tf) {
		if (listener != null) {
			listener.onProgress(percent);
		}
		float angle, start, end;
		if (this.reverse) {
			start = 0;
			end = 180;
		} else if (!this.reverse) {
			start = 360;
			end = 180;
		} else {
			start = 0;
			end = 0;
		}
		// E.g. non-reverse at percent 0.75: 360 + (180 - 360) * 0.75 = 225, which the step below
		// turns into 45.
		angle = start + (end - start) * percent;
		boolean toFlip = (percent > 0.5f);
		if (toFlip) {
			angle -= 180;
		}
		// Depth is 0 at both ends and 155 at percent 0.5.
		float depth = (0.5f - Math.abs(percent - 0.5f)) * 310.0f;
		Matrix matrix = tf.getMatrix();
		camera.save();
		camera.translate(0.0f, 0.0f, depth);
		camera.rotateY(angle);
		camera.getMatrix(matrix);
		camera.restore();
		// Shifting by the pivot before and after the camera matrix rotates the view about (pivotX,
		// pivotY).
		matrix.preTranslate(-this.pivotX, -this.pivotY);
		matrix.postTranslate(this.pivotX, this.pivotY);

	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		this.camera = new Camera();
	}

}
