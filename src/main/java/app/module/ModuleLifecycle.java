/*
 * Application lifecycle hooks that ModuleManager forwards to each registered module.
 */
package app.module;

import android.app.Application;
import android.content.Context;

public interface ModuleLifecycle {
    void attachContext(Context base);
    void onAppCreate(Application appContext);
    void onAppTerminate(Application applicationContext);
}
