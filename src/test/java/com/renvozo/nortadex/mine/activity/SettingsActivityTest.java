/*
 * Runs SettingsActivity signed in as user 1 and answers its confirmation dialogs through
 * tapInLatestDialog, which finds a view by its text in the latest dialog. The cache test confirms
 * and reads the success toast through ProfileTextEditTest.latestToast. The sign-out and
 * account-row tests build the AccountIntroActivity from the intent the page recorded, since
 * Robolectric does not start it. After sign-out, the app account, the account SDK login and the
 * push binding must all be cleared, and the settings page must finish once the main looper has
 * advanced a second.
 */
package com.renvozo.nortadex.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.library.account.activity.AccountSdkWebViewActivity;
import com.renvozo.library.account.open.MTAccount;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.account.AccountTestSupport;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.pushkit.sdk.PushManager;
import com.renvozo.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import account.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.renvozo.nortadex.mine.MineTestSupport.withText;

/**
 * The settings page: clearing the cache after the confirmation, signing out through the account
 * dispatcher (the account SDK's session goes too, and the page closes with it), and the account
 * row opening the account SDK's pages of the signed-in account.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void setUp() {
        MineTestSupport.signIn(1, "token-lina");
    }

    private static void tapInLatestDialog(CharSequence text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = withText(dialog.getWindow().getDecorView(), text);
        // A missing button fails with the text it looked for, instead of a NullPointerException on
        // the click.
        assertNotNull("no " + text + " in the dialog", button);
        button.performClick();
        // Lets the click's handlers and any dismissal they post run before the caller checks
        // results.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theCacheIsClearedOnlyAfterTheConfirmation() {
        SettingsActivity page = MineTestSupport.start(SettingsActivity.class, SettingsActivity::start);
        page.findViewById(R.id.clear_cache).performClick();
        ShadowLooper.idleMainLooper();
        tapInLatestDialog(page.getString(R.string.beta_tips_ok));
        assertEquals(page.getString(R.string.common_toast_clear_cache_success), ProfileTextEditTest.latestToast());
    }

    @Test
    public void signingOutClearsTheAccountAndClosesTheSettings() {
        // The SDK session and the push binding are set up first, so their clearing below is
        // checked against a signed-in state.
        AccountTestSupport.keepSdkSession("token-lina", null);
        PushManager.bindUser(null, "1");
        SettingsActivity page = MineTestSupport.start(SettingsActivity.class, SettingsActivity::start);
        page.findViewById(R.id.tv_mine_settings_logout).performClick();
        ShadowLooper.idleMainLooper();
        tapInLatestDialog(page.getString(R.string.ok));

        Intent dispatch = shadowOf(page).getNextStartedActivity();
        assertEquals(AccountIntroActivity.class.getName(), dispatch.getComponent().getClassName());
        // The intro activity is built from the recorded intent so its sign-out dispatch actually
        // runs; idling then lets it finish.
        AccountIntroActivity intro = Robolectric.buildActivity(AccountIntroActivity.class, dispatch).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(intro.isFinishing());
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertFalse(MTAccount.isLogin());
        assertNull(PushManager.getBoundUser());
        // the base pages hear of the sign-out a moment later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theAccountRowOpensTheAccountPagesOfTheSignedInAccount() {
        AccountTestSupport.keepSdkSession("token-lina", null);
        SettingsActivity page = MineTestSupport.start(SettingsActivity.class, SettingsActivity::start);
        page.findViewById(R.id.account).performClick();
        Intent dispatch = shadowOf(page).getNextStartedActivity();
        // The account row goes through the same intro activity, built from its recorded intent.
        AccountIntroActivity intro = Robolectric.buildActivity(AccountIntroActivity.class, dispatch).setup().get();

        // The intro activity must start the account SDK's web page next.
        Intent sdk = shadowOf(intro).getNextStartedActivity();
        assertEquals(AccountSdkWebViewActivity.class.getName(), sdk.getComponent().getClassName());
    }
}
