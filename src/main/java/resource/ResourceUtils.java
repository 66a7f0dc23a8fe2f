/*
 * Reads strings, colours and the Resources object through BaseApplication.getApplication(), so
 * every call relies on that application being available.
 */
package resource;

import android.content.res.Resources;

import com.renvozo.library.application.BaseApplication;

/**
 * The app's resources where no context is at hand.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return BaseApplication.getApplication().getString(resId);
    }

    public static Resources getResources() {
        return BaseApplication.getApplication().getResources();
    }

    /**
     * Goes through getResources(), so it shares that dependency.
     */
    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }
}
