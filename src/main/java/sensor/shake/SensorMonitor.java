/*
 * Base for listeners on one system sensor type, chosen by subclasses through getSensorType. start
 * registers this listener for the default sensor of that type at game rate, and stop unregisters
 * it. The sensor field marks whether monitoring is active.
 */
package sensor.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;
import android.support.annotation.AnyThread;
import android.support.annotation.CallSuper;

@SuppressWarnings("unused")
public abstract class SensorMonitor implements SensorEventListener {
    private Context context;
    private Sensor sensor;
    private SensorManager sensorManager;

    SensorMonitor(@NonNull Context context) {
        this.context = context;

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @AnyThread
    @CallSuper
    public void start() {
        // A start while already registered unregisters and returns, so repeated calls alternate
        // between on and off.
        if (sensor != null) {
            stop();
            return;
        }

        // Looked up on each start, so the sensor held always matches the current getSensorType.
        sensor = sensorManager.getDefaultSensor(getSensorType());
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @AnyThread
    @CallSuper
    public void stop() {
        // Unregisters only the sensor this monitor registered.
        if (sensor != null && sensorManager != null) {
            sensorManager.unregisterListener(this, sensor);
        }

        if (sensor != null) {
            sensor = null;
        }
    }

    abstract int getSensorType();
}
