/*
 * Implemented by classes named in manifest meta-data; each one appends its modules and activity
 * callbacks to the lists it is given.
 */
package app.module;

import android.app.Application;
import android.content.Context;

import java.util.List;

public interface ModuleRegistrar {
    void registerModules(Context context, List<ModuleLifecycle> modules);

    void registerCallbacks(Context context, List<Application.ActivityLifecycleCallbacks> activityCallbacks);
}
