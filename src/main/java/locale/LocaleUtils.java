package locale;

import java.util.Locale;

/**
 * The locale the app shows dates and texts in.
 */
public class LocaleUtils {

    /** 1 for Chinese, 0 for any other language. */
    public static int getLocaleType() {
        return isChineseLocale() ? 1 : 0;
    }

    public static boolean isChineseLocale() {
        return Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage());
    }
}
