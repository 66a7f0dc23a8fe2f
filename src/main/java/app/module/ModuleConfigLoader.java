/*
 * Finds module registrars declared in the app manifest. Meta-data entries whose value is the
 * marker string are treated as class names. Each such class is loaded by reflection and cast to
 * ModuleRegistrar. A class that fails is skipped, so the other entries still load.
 */
package app.module;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

final class ModuleConfigLoader {
    private static final String TAG = "d";
    private static final String MODULE_CONFIG_KEY = "IModuleConfig";

    private final Context context;

    public ModuleConfigLoader(Context context) {
        this.context = context;
    }

    /**
     * Instantiates every class named by a manifest meta-data key whose value is "IModuleConfig".
     */
    public List<ModuleRegistrar> loadModuleConfigs() {
        List<ModuleRegistrar> configs = new ArrayList<>();
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    // The key, not the value, is the class name; entries with any other value are
                    // ignored.
                    if (MODULE_CONFIG_KEY.equals(metaData.get(key))) {
                        ModuleRegistrar config = instantiateConfig(key);
                        if (config != null) {
                            configs.add(config);
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If this package's own info cannot be read, an empty list is returned.
            Debug.c(e);
        }
        return configs;
    }

    private static ModuleRegistrar instantiateConfig(String className) {
        try {
            Class clazz = Class.forName(className);
            // Needs a public no-argument constructor. A missing class, a failing constructor or a
            // class that is not a ModuleRegistrar is caught, and null is returned.
            return (ModuleRegistrar) clazz.newInstance();
        } catch (Throwable t) {
            Debug.j(TAG, "can't instance class " + className);
            Debug.c(t);
        }
        return null;
    }
}
