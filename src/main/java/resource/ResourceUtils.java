package resource;

import com.renvozo.library.application.BaseApplication;

/**
 * The app's resources where no context is at hand.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return BaseApplication.getApplication().getString(resId);
    }
}
