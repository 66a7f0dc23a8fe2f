package textutils;

import android.support.annotation.StringRes;

import com.renvozo.library.application.BaseApplication;

/**
 * Text helpers that need no view or activity at hand.
 */
public class StringUtils {

    /** A string resource, read through the application. */
    public static String getString(@StringRes int resId) {
        return BaseApplication.getApplication().getString(resId);
    }
}
