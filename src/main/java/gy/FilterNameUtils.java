package gy;

import java.util.Locale;

/**
 * Filter names as the filter switch shows them: as given in Chinese, in capitals elsewhere.
 */
public class FilterNameUtils {

    public static String formatName(String name, boolean chinese) {
        if (name == null || chinese) {
            return name;
        }
        return name.toUpperCase(Locale.ENGLISH);
    }
}
