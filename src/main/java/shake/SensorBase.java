/*
 * Base for sensor listeners. A subclass names the sensor type, and start and stop register and
 * unregister this object with the system SensorManager at game rate. The sensor field serves as
 * the running flag, and both start and stop depend on it.
 */
package shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;
import android.support.annotation.AnyThread;
import android.support.annotation.CallSuper;

public abstract class SensorBase implements SensorEventListener {

    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;

    SensorBase(@NonNull Context context){
        this.context=context;
        // Takes the SensorManager from the application context; the given context is kept only for
        // this lookup.
        this.sensorManager=(SensorManager)this.context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    @AnyThread
    @CallSuper
    public void start(){
        // Calling start while already running stops the sensor instead
        if(this.sensor!=null){
            stop();
            return;
        }
        this.sensor=sensorManager.getDefaultSensor(getSensorType());
        sensorManager.registerListener(this,sensor,SensorManager.SENSOR_DELAY_GAME);
    }

    @AnyThread
    @CallSuper
    public void stop(){
        // Unregisters only this sensor. Clearing the field afterwards lets the next start register
        // again instead of stopping, and stop is a no-op when nothing is registered.
        if(this.sensor!=null && this.sensorManager!=null){
            this.sensorManager.unregisterListener(this,this.sensor);
        }
        if(this.sensor!=null){
            this.sensor=null;
        }
    }

    /**
     * Sensor type that start passes to getDefaultSensor.
     */
    abstract int getSensorType();
}
