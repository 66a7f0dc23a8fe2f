package com.renvozo.nortadex.mine;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.businessbase.app.NortadexRetrofitDelegate;
import com.renvozo.nortadex.common.utils.ClickUtils;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.stubserver.BackendServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import app.user.AccountManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tests' setting: the backend stand-in, and a signed-in session of one of its users as the
 * account module would hold it.
 */
public final class MineTestSupport {

    /** The account module's session: signed in with the token of a seeded user. */
    public static final class Session implements AccountManager.AccountHost {
        final String token;
        boolean valid = true;

        Session(String token) {
            this.token = token;
        }

        public boolean isAccountValid() {
            return valid;
        }

        public String getAccessToken() {
            return token;
        }

        public void onRequireLogin() {
            valid = false;
        }

        public void onAccountUpdated(long userId, String name, String picUrl, String phone) {
        }
    }

    /**
     * Starts the stand-in, points the app's requests at it as the environment switch does, and
     * signs in the seeded user with this id and token.
     */
    public static void signIn(long userId, String token) {
        BackendServer.start();
        ApiClient.init(new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication()));
        AccountManager.getInstance().setAccountHost(new Session(token));
        account.AccountManager.getInstance().setUserId(userId);
    }

    /**
     * Opens a screen as the program does: its own start method, called from another screen, whose
     * started intent is then set up.
     */
    public static <T extends android.app.Activity> T start(Class<T> screen, java.util.function.Consumer<android.app.Activity> start) {
        android.app.Activity from = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        start.accept(from);
        return org.robolectric.Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The first view under root that shows the text, or null. */
    public static View withText(View root, CharSequence text) {
        if (root instanceof TextView && text.toString().equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, for 2000 rounds of 10 ms (20 s and more). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", condition.call());
    }

    /**
     * Runs the main looper's due tasks. Its clock stands still while it idles, so a task that posts
     * itself until a Scroller on that clock has ended (the pull-to-refresh header's ScrollChecker, once
     * the header has a height) would run for ever: each task run here moves the clock on 1 ms.
     */
    public static void idle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 20000 && !main.isIdle(); i++) {
            main.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
    }

    /**
     * ClickUtils keeps the last tap's clock time across tests, whose clocks start again: a screen's
     * tap checked by it after another test's taps would count as a repeat and be dropped.
     */
    public static void forgetLastClick() throws Exception {
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /**
     * Keeps the stand-in's row of this user as it is now; running the result puts it back (the
     * stand-in's state is shared by all the tests of a run).
     */
    public static Runnable keepUser(long userId) {
        final JsonObject live = BackendServer.store().find("users", userId);
        final JsonObject kept = live.deepCopy();
        return () -> {
            for (String key : new ArrayList<>(live.keySet())) {
                live.remove(key);
            }
            for (Map.Entry<String, JsonElement> field : kept.entrySet()) {
                live.add(field.getKey(), field.getValue());
            }
        };
    }

    private MineTestSupport() {
    }
}
