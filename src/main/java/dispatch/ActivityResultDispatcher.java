package dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renvozo.libmtsns.framwork.core.PlatformConfig;
import com.renvozo.libmtsns.framwork.core.SnsPlatform;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The share SDK's registry: one platform instance and one config per platform class. Screens
 * hand their onActivityResult here, and each live platform gets it (a platform's sign-in or share
 * page answers through the screen that started it).
 */
public class ActivityResultDispatcher {

    private static final Map<Class<?>, SnsPlatform> platforms = new LinkedHashMap<>();
    private static final Map<Class<?>, PlatformConfig> configs = new LinkedHashMap<>();

    /**
     * The platform of that class, made on first use with its (Activity) constructor and moved to
     * the given activity afterwards.
     */
    public static synchronized SnsPlatform getPlatform(Activity activity, Class<? extends SnsPlatform> platformClass) {
        SnsPlatform platform = platforms.get(platformClass);
        if (platform == null) {
            try {
                platform = platformClass.getConstructor(Activity.class).newInstance(activity);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No platform " + platformClass.getName(), e);
            }
            platforms.put(platformClass, platform);
        } else {
            platform.setActivity(activity);
        }
        return platform;
    }

    /**
     * The config of a platform class: the class named like it plus "Config" beside it
     * (PlatformWeixin -> PlatformWeixinConfig), or a plain PlatformConfig when there is none.
     */
    public static synchronized PlatformConfig loadConfig(Context context, Class<?> platformClass) {
        PlatformConfig config = configs.get(platformClass);
        if (config == null) {
            try {
                config = (PlatformConfig) Class.forName(platformClass.getName() + "Config").newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                config = new PlatformConfig();
            }
            configs.put(platformClass, config);
        }
        return config;
    }

    /**
     * Hands an activity result to every platform made so far.
     */
    public static void dispatch(int requestCode, int resultCode, Intent data) {
        List<SnsPlatform> live;
        synchronized (ActivityResultDispatcher.class) {
            live = new ArrayList<>(platforms.values());
        }
        for (SnsPlatform platform : live) {
            platform.onActivityResult(requestCode, resultCode, data);
        }
    }
}
