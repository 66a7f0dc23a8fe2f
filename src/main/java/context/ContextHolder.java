package context;

import android.content.Context;

/**
 * The application context the share SDK's screens hand over when they open.
 */
public class ContextHolder {

    private static Context context;

    public static void init(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
