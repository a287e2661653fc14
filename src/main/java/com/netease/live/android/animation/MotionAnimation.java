/*
 * Moves a view in 3D between from and to positions while fading its alpha and, when the two angles
 * differ, turning it about the Y axis, all linear in one progress value. A nonzero startTime holds
 * the view at fromAlpha for that fraction of the run, then rescales the rest to 0..1, and the
 * listener sees only the rescaled progress. The duration is applied in initialize, so the
 * constructor argument takes effect only when initialize runs.
 */
package com.netease.live.android.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class MotionAnimation extends Animation {
    float resolvedX;
    float resolvedY;

    private final int duration;

    private final int pivotX;
    private final int pivotY;

    private final float toX;
    private final float toY;
    private final float fromX;
    private final float fromY;
    private final float toAlpha;
    private final float fromAlpha;
    private final float fromZ;
    private final float toZ;
    private float startAngle = 0.0f;
    private float endAngle = 0.0f;
    /**
     * Delay as a fraction of the run, clamped to 1 when used; 0 means no delay.
     */
    float startTime = 0.0f;
    private final Camera camera = new Camera();

    private ProgressListener listener;

    public MotionAnimation(int pivotX, int pivotY, int duration, float fromX, float fromY, float toX, float toY,
            float fromAlpha, float toAlpha, float fromZ, float toZ, float startAngle, float endAngle) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.duration = duration;
        this.fromX = fromX;
        this.fromY = fromY;
        this.fromAlpha = fromAlpha;
        this.fromZ = fromZ;
        this.toX = toX;
        this.toY = toY;
        this.toAlpha = toAlpha;
        this.toZ = toZ;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (startTime != 0.0f) {
            startTime = startTime > 1.0f ? 1.0f : startTime;
            if (interpolatedTime < startTime) {
                t.setAlpha(fromAlpha);
                return;
            }
            // E.g. startTime 0.4 and interpolatedTime 0.7 give (0.7 - 0.4) / 0.6 = 0.5.
            interpolatedTime = (interpolatedTime - startTime) / (1.0f - startTime);
        }

        if (listener != null) {
            listener.onProgress(interpolatedTime);
        }

        final float z = fromZ + ((toZ - fromZ) * interpolatedTime);
        final float x = fromX + ((toX - fromX) * interpolatedTime);
        final float y = fromY + ((toY - fromY) * interpolatedTime);
        camera.save();
        // y is negated because Camera's Y axis points up while screen Y points down.
        camera.translate(x, -y, z);
        if (startAngle != endAngle) {
            float r = startAngle + ((endAngle - startAngle) * interpolatedTime);
            camera.rotateY(r);
        }

        final Matrix matrix = t.getMatrix();
        final float newAlpha = fromAlpha + ((toAlpha - fromAlpha) * interpolatedTime);
        t.setAlpha(newAlpha);

        // The matrix is read before restore, so it carries this frame's translation and rotation.
        camera.getMatrix(matrix);

        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);

        camera.restore();

    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation) {
        return super.getTransformation(currentTime, outTransformation);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        setDuration(duration);
        // Both resolve to half the view's width and height.
        resolvedX = resolveSize(RELATIVE_TO_SELF, 0.5f, width, parentWidth);
        resolvedY = resolveSize(RELATIVE_TO_SELF, 0.5f, height, parentHeight);
    }
}
