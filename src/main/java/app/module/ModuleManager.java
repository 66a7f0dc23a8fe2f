/*
 * Passes the application's lifecycle on to modules declared in the manifest. attachContext must
 * run first: it loads the registrars and lets each add modules and activity callbacks to the two
 * shared lists. It then attaches every module. onAppCreate and onAppTerminate walk the same lists,
 * so before attachContext they do nothing.
 */
package app.module;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ModuleManager implements ModuleLifecycle {
    private List<ModuleLifecycle> modules = new ArrayList<>();
    private List<Application.ActivityLifecycleCallbacks> activityCallbacks = new ArrayList<>();
    private List<ModuleRegistrar> moduleConfigs;

    @Override
    public void attachContext(Context context) {
        ModuleConfigLoader loader = new ModuleConfigLoader(context);
        moduleConfigs = loader.loadModuleConfigs();
        if (moduleConfigs != null && moduleConfigs.size() > 0) {
            for (ModuleRegistrar moduleConfig : moduleConfigs) {
                // Registrars run in list order and share the same lists, so entries from a later
                // registrar follow those of earlier ones.
                moduleConfig.registerModules(context, modules);
                moduleConfig.registerCallbacks(context, activityCallbacks);
            }
        }
        if (modules != null && modules.size() > 0) {
            for (ModuleLifecycle module : modules) {
                module.attachContext(context);
            }
        }
    }

    @Override
    public void onAppCreate(Application application) {
        if (modules != null && modules.size() > 0) {
            for (ModuleLifecycle module : modules) {
                module.onAppCreate(application);
            }
        }
        if (activityCallbacks != null && activityCallbacks.size() > 0) {
            // Callbacks are registered only after every module's onAppCreate has run.
            // onAppTerminate likewise unregisters them after the modules' hooks.
            for (Application.ActivityLifecycleCallbacks callback : activityCallbacks) {
                application.registerActivityLifecycleCallbacks(callback);
            }
        }
    }

    @Override
    public void onAppTerminate(Application application) {
        if (modules != null && modules.size() > 0) {
            for (ModuleLifecycle module : modules) {
                module.onAppTerminate(application);
            }
        }
        if (activityCallbacks != null && activityCallbacks.size() > 0) {
            for (Application.ActivityLifecycleCallbacks callback : activityCallbacks) {
                application.unregisterActivityLifecycleCallbacks(callback);
            }
        }
    }
}
