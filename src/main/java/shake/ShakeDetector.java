/*
 * Detects shakes by comparing the magnitude of each accelerometer sample with the previous one. A
 * change larger than threshold marks shaking and calls onShakeStart. When a later quiet sample
 * arrives more than maxShakeInterval after the last large change, shaking ends and onShakeEnd is
 * called once. Registration comes from SensorBase start and stop.
 */
package shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.AnyThread;

public class ShakeDetector extends SensorBase {

    private static final float LOW_THRESHOLD=0.399f;
    private static final float MEDIUM_THRESHOLD=0.599f;
    private static final float HIGH_THRESHOLD=0.799f;

    private final float threshold=LOW_THRESHOLD;
    private final long minShakeInterval=2000L;
    private final long maxShakeInterval=2000L;

    private boolean shaking=false;
    /**
     * Counts from construction, so the quiet period before any shake is measured from then.
     */
    private long lastShakeTime=System.currentTimeMillis();
    /**
     * Starts at standard gravity so that the first sample from a device at rest gives a delta near
     * zero, not about 9.8.
     */
    private float currentAcceleration= SensorManager.GRAVITY_EARTH;

    private ShakeListener listener;

    public ShakeDetector(@NonNull Context context, @Nullable ShakeListener listener){
        super(context);
        this.listener=listener;
    }
    @MainThread
    @Override
    public void onSensorChanged(SensorEvent event) {
        float x=event.values[0];
        float y=event.values[1];
        float z=event.values[2];

        float previousAcceleration=this.currentAcceleration;
        // Uses the magnitude of the acceleration vector, so the direction of the phone does not
        // matter. Example: (0, 0, 9.81) then (3, 0, 9.81) gives 9.81 then about 10.26, a delta of
        // about 0.45, which exceeds 0.399.
        currentAcceleration=(float)Math.sqrt(x*x+y*y+z*z);
        float delta=currentAcceleration-previousAcceleration;
        // Every sample over the threshold refreshes lastShakeTime and calls onShakeStart again, so
        // one shake can give several start calls.
        if(Math.abs(delta)>threshold){
            lastShakeTime=System.currentTimeMillis();
            shaking=true;
            if(listener!=null){
                listener.onShakeStart();
            }
        }else if(System.currentTimeMillis()-lastShakeTime>maxShakeInterval){
            if(shaking){
                shaking=false;
                if(listener!=null){
                    listener.onShakeEnd();
                }
            }
        }


    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    int getSensorType() {
        return Sensor.TYPE_ACCELEROMETER;
    }

    @AnyThread
    public interface ShakeListener{
        void onShakeStart();
        void onShakeEnd();
    }
}
