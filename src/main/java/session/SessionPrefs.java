package session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A sign-in kept in a preferences file of its own (one per platform): its access token, and times
 * saved beside what goes stale.
 */
public class SessionPrefs {

    private static final String KEY_ACCESS_TOKEN = "access_token";

    private final String name;

    public SessionPrefs(String name) {
        this.name = name;
    }

    public SharedPreferences of(Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void clear(Context context) {
        of(context).edit().clear().apply();
    }

    public void saveAccessToken(Context context, String token) {
        of(context).edit().putString(KEY_ACCESS_TOKEN, token).apply();
    }

    public String getAccessToken(Context context) {
        return of(context).getString(KEY_ACCESS_TOKEN, "");
    }

    /**
     * True when no time was saved under that key or it is older than interval seconds.
     */
    public boolean isExpired(Context context, String timeKey, long interval) {
        long delta = System.currentTimeMillis() - of(context).getLong(timeKey, 0);
        return delta < 0 || delta > interval * 1000;
    }
}
