/*
 * Detects shaking from accelerometer readings by comparing each reading's acceleration magnitude
 * with the previous one. A change above the threshold marks shaking and notifies the listener.
 * Once no such change has been seen for the timeout, shaking ends and the listener is notified
 * once. The readings come from SensorMonitor's registration, so start must be called first.
 */
package sensor.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.MainThread;
import android.support.annotation.AnyThread;

@SuppressWarnings("unused")
public class ShakeDetector extends SensorMonitor {
    private static final float LOW_THRESHOLD = 0.399F;
    private static final float MEDIUM_THRESHOLD = 0.599F;
    private static final float HIGH_THRESHOLD = 0.799F;

    private boolean shaking = false;

    /**
     * Always the lowest of the three levels, since the field is final.
     */
    private final float threshold = LOW_THRESHOLD;

    private final long timeoutMs = 2000;

    private final long intervalMs = 2000;

    private ShakeListener listener;

    /**
     * Starts at construction time, so the timeout counts from creation until the first jump.
     */
    private long lastShakeTime = System.currentTimeMillis();
    /**
     * Seeded with standard gravity, so a device at rest gives almost no jump on its first reading.
     */
    private float gravity = SensorManager.GRAVITY_EARTH;

    @AnyThread
    public interface ShakeListener {
        void onShakeStarted();
        void onShakeStopped();
    }

    public ShakeDetector(@NonNull Context context, @Nullable ShakeListener l) {
        super(context);
        listener = l;
    }

    @Override
    @MainThread
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float previousGravity = gravity;
        // Magnitude of the acceleration vector, including gravity.
        gravity = (float) Math.sqrt(x * x + y * y + z * z);

        // A jump in acceleration magnitude counts as shaking; it stops after the timeout without jumps
        if (Math.abs(gravity - previousGravity) > threshold) {
            // Example: a previous 9.81 and a current 10.30 differ by 0.49, which exceeds 0.399.
            // onShakeStarted fires on every such jump, not just once per shake.
            lastShakeTime = System.currentTimeMillis();
            shaking = true;

            if (listener != null) listener.onShakeStarted();
        } else if (System.currentTimeMillis() - lastShakeTime > timeoutMs && shaking) {
            shaking = false;

            if (listener != null) listener.onShakeStopped();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    int getSensorType() {
        return Sensor.TYPE_ACCELEROMETER;
    }
}
