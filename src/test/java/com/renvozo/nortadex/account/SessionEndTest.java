/*
 * Tests the two ways a session ends. In the first, the SDK holds tokens the server never stored;
 * opening the main screen on the mine tab makes requests that get refused, and the app signs out.
 * The test then drains every intent the screen started and follows the one that leads back to
 * login. In the second, a session is inserted on the server and kept in the SDK under the same
 * tokens; logout clears the local key at once, and the server's row is polled until it disappears.
 */
package com.renvozo.nortadex.account;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.renvozo.businessbase.app.NortadexRetrofitDelegate;
import com.renvozo.library.account.login.activity.AccountSdkLoginActivity;
import com.renvozo.library.account.open.MTAccount;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.activity.AccountIntroActivity;
import com.renvozo.nortadex.startup.MainActivity;
import com.renvozo.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.user.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * How a session ends: an answer that the token has expired signs the user out and opens the
 * login again (the half page), and signing out closes the session on the account server too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class SessionEndTest {

    @Before
    public void setUp() {
        BackendServer.start();
        // The client is set up again after the server starts, before each test.
        ApiClient.init(new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication()));
    }

    /** A session of Lina's as the account server opened it. */
    private static JsonObject openSession(String token) {
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        // The refresh token is derived from the access token, so "at-signout" gives
        // "rt-at-signout", which is the pair the sign-out test keeps in the SDK.
        session.addProperty("refreshToken", "rt-" + token);
        session.addProperty("userId", 1);
        session.addProperty("expiresAt", System.currentTimeMillis() / 1000 + 3600);
        session.addProperty("refreshExpiresAt", System.currentTimeMillis() / 1000 + 7200);
        // The stored row is returned so the test can later check that it is gone.
        return BackendServer.store().insert("sessions", session);
    }

    @Test
    public void anExpiredTokenSignsOutAndOpensTheLoginAgain() throws Exception {
        // the app holds a session the server no longer knows
        AccountTestSupport.keepSdkSession("at-expired", "rt-expired");
        // User id 1 makes the community account count as signed in, alongside the SDK's tokens.
        account.AccountManager.getInstance().setUserId(1);

        Intent atMine = new Intent().putExtra(MainActivity.INTENT_TARGET_INDEX, MainActivity.TAB_MINE);
        // setup() runs the full lifecycle, and the mine tab's requests go out with the token the
        // server refuses.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, atMine).setup();
        MainActivity main = screen.get();
        MineTestSupport.await(() -> !AccountManager.getInstance().isLoggedIn());
        // Idling runs the navigation posted after sign-out, so every intent has been started
        // before they are drained.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MTAccount.isLogin());
        assertNull(AccountManager.getInstance().getAccountKey());

        // the dispatcher is started twice: to sign out, then to sign in again
        List<Integer> modes = new ArrayList<>();
        Intent relogin = null;
        // Takes the started intents one by one until none remain; each must open the intro
        // activity.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertEquals(AccountIntroActivity.class.getName(), next.getComponent().getClassName());
            modes.add(next.getIntExtra("MODE_INTENT_ARG", 0));
            // The register-mode intent is the one that leads back to login, so the test keeps it.
            if (next.getIntExtra("MODE_INTENT_ARG", 0) == AccountIntroActivity.MODE_REGISTER) {
                relogin = next;
            }
        }
        assertEquals(2, modes.size());
        assertTrue(modes.contains(AccountIntroActivity.MODE_LOGOUT));
        // Building the intro from that intent must start the SDK's login screen.
        ActivityController<AccountIntroActivity> intro = Robolectric.buildActivity(AccountIntroActivity.class, relogin).setup();
        assertEquals(AccountSdkLoginActivity.class.getName(),
                shadowOf(intro.get()).getNextStartedActivity().getComponent().getClassName());
        intro.destroy();
        screen.destroy();
    }

    @Test
    public void signingOutClosesTheSessionOnTheServer() throws Exception {
        final JsonObject session = openSession("at-signout");
        AccountTestSupport.keepSdkSession("at-signout", "rt-at-signout");
        assertEquals("at-signout", AccountManager.getInstance().getAccountKey());

        MTAccount.logout();
        // The local key is cleared synchronously, but the server's session is removed
        // asynchronously, hence the polling.
        assertNull(AccountManager.getInstance().getAccountKey());
        MineTestSupport.await(() -> !BackendServer.store().table("sessions").contains(session));
    }
}
