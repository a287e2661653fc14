/*
 * Watches the accelerometer for a shake posture and, once that posture has lasted 1.8 seconds
 * without a break, vibrates and shows a loading dialog. register must be called before any events
 * arrive, and unregister stops them. onSensorChanged feeds onShake, which uses lastShakeTime as
 * the start stamp. Any non-shaking reading, or a reading while the dialog is visible, resets the
 * stamp to -1, and leaving the posture dismisses the dialog.
 */
package com.netease.live.android.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.netease.live.android.R;
import com.netease.live.android.dialog.LoadingDialog;

public class ShakeDetector implements SensorEventListener {
    private final long[] vibratePattern;
    private final LoadingDialog dialog;
    private final SensorManager sensorManager;
    private final Sensor sensor;
    private final Vibrator vibrator;
    DialogCallback listener;
    private long lastShakeTime;

    public ShakeDetector(Context context) {
        // Vibrator pattern: wait 100 ms, vibrate 300 ms, wait 80 ms, vibrate 300 ms.
        this.vibratePattern = new long[] { 100L, 300L, 80L, 300L };

        // These literal service names equal Context.SENSOR_SERVICE and Context.VIBRATOR_SERVICE.
        this.sensorManager = ((SensorManager) context.getSystemService("sensor"));
        this.sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.dialog = new LoadingDialog(context, R.style.shake_loading_dialog);
        this.vibrator = ((Vibrator) context.getSystemService("vibrator"));

        this.dialog.setOnShowListener(new DialogShowListener(this));
        this.dialog.setOnDismissListener(new DialogDismissListener(this));
    }

    public void register() {
        if (null != this.sensorManager) {
            this.sensorManager.registerListener(this, this.sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    public void unregister() {
        if (null != this.sensorManager) {
            this.sensorManager.unregisterListener(this);
        }
    }

    // Shows the dialog once shaking has lasted long enough.
    public void onShake() {
        // The first shaking reading only records the time. Stamped at t=1000, a reading at t=2500
        // returns early; one at t=2900 (1900 ms elapsed) vibrates, shows the dialog and resets the
        // stamp.
        if (this.lastShakeTime <= 0L) {
            this.lastShakeTime = System.currentTimeMillis();
            return;
        }
        long now = System.currentTimeMillis();
        if (now - this.lastShakeTime < 1800L) {
            return;
        }
        this.lastShakeTime = -1L;
        // A repeat index of -1 plays the pattern once.
        this.vibrator.vibrate(this.vibratePattern, -1);
        this.dialog.show();
    }

    public boolean isDialogShowing() {
        return (null != this.dialog) && (this.dialog.isShowing());
    }

    public void dismissDialog() {
        if (isDialogShowing())
            this.dialog.dismiss();
    }

    /**
     * True when |x| is below 7 and |y| is above 7, or when x is below -7. For example, (0, 9.8, 0)
     * and (-8, 0, 0) count as shaking, while (8, 0, 0) does not.
     */
    private boolean isShaking(float[] values) {
        boolean left = Math.abs(values[0]) < 7.0F;
        boolean up = Math.abs(values[1]) > 7.0F;

        boolean leftShaking = values[0] < -7.0F;

        return ((left) && (up)) || (leftShaking);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    @Override
    public void onSensorChanged(SensorEvent event) {
        boolean shaking = isShaking(event.values);

        // Resetting here is what forces the 1.8 s to be one unbroken run of shaking readings.
        if ((this.dialog.isShowing()) || (!shaking)) {
            this.lastShakeTime = -1L;
        } else {
            onShake();
        }
        // Leaving the shake posture hides the dialog.
        if (!shaking) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }
    }
}
