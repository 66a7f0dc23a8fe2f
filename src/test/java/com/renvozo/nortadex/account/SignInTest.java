/*
 * Tests sign-in through the screens, building each activity from the intent the previous one
 * started. Instead of an SMS, the tests read the verification code from the server's "verifyCodes"
 * table. loginScreenWithCode is the shared path: it opens the SDK login from the intro, enters the
 * phone, ticks the agreement box, requests a code and waits until the server has one. A successful
 * sign-in is checked through the community account's user id, the server's mapping of its token to
 * user 1, and the name in the mine header. Failures are checked through the login button's state,
 * a toast and the absence of a token.
 */
package com.renvozo.nortadex.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvozo.businessbase.app.NortadexRetrofitDelegate;
import com.renvozo.library.account.login.activity.AccountSdkLoginActivity;
import com.renvozo.library.account.widget.LoadingDialog;
import com.renvozo.nortadex.R;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.user.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing in from the program's start: the mine tab's login entry (signed out); the account
 * SDK's login screen signs in with a phone and its SMS code against the account server's
 * stand-in; the community account is then set up with the session's token, which every request
 * carries from then on, and the mine tab shows the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class SignInTest {

    /**
     * This is the phone that the sign-in test expects to resolve to user 1.
     */
    private static final String LINA_PHONE = "13800000001";

    @Before
    public void setUp() {
        BackendServer.start();
        ApiClient.init(new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication()));
    }

    /** The code the stand-in "sent" to the phone. */
    private static String sentCode(String phone) {
        // Returns the first code stored for the phone, or null while none has been stored, which
        // the await treats as not yet sent.
        for (JsonObject row : BackendServer.store().table("verifyCodes")) {
            if (phone.equals(row.get("phone").getAsString())) {
                return row.get("code").getAsString();
            }
        }
        return null;
    }

    /** Opens the login screen as the mine tab does, and asks for a code for the phone. */
    private static ActivityController<AccountSdkLoginActivity> loginScreenWithCode(AccountIntroActivity intro, String phone)
            throws Exception {
        // The intro must have started the SDK login screen.
        Intent sdk = shadowOf(intro).getNextStartedActivity();
        assertEquals(AccountSdkLoginActivity.class.getName(), sdk.getComponent().getClassName());
        ActivityController<AccountSdkLoginActivity> screen = Robolectric.buildActivity(AccountSdkLoginActivity.class, sdk).setup();
        AccountSdkLoginActivity login = screen.get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((CheckBox) login.findViewById(R.id.rb_login_confirm)).setChecked(true);
        // Requests the code; the wait that follows returns once the server has stored one for this
        // phone.
        login.findViewById(R.id.tv_login_verify).performClick();
        MineTestSupport.await(() -> sentCode(phone) != null);
        return screen;
    }

    @Test
    public void signsInFromTheMineTabWithAnSmsCode() throws Exception {
        // Emptying the table keeps a code from an earlier test for the same phone from being read.
        BackendServer.store().table("verifyCodes").clear();
        Intent atMine = new Intent().putExtra(MainActivity.INTENT_TARGET_INDEX, MainActivity.TAB_MINE);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, atMine).setup();
        MainActivity main = screen.get();
        // Idling lets the signed-out mine tab finish building before its login entry is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_mine_startup_login).performClick();
        Intent dispatch = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountIntroActivity.class.getName(), dispatch.getComponent().getClassName());
        ActivityController<AccountIntroActivity> intro = Robolectric.buildActivity(AccountIntroActivity.class, dispatch).setup();
        ActivityController<AccountSdkLoginActivity> loginScreen = loginScreenWithCode(intro.get(), LINA_PHONE);
        AccountSdkLoginActivity login = loginScreen.get();
        // The intro is paused and stopped as if the login screen covered it, and is brought back
        // only after sign-in, so its return path runs as on a phone.
        intro.pause().stop();
        assertNull(AccountManager.getInstance().getAccountKey());

        ((EditText) login.findViewById(R.id.et_login_verify)).setText(sentCode(LINA_PHONE));
        // Entering the code alone triggers the sign-in, and success finishes the login screen.
        MineTestSupport.await(login::isFinishing);
        intro.restart().start().resume();
        // Advancing the clock by a second runs the delayed work of the returning intro.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MineTestSupport.await(() -> AccountManager.getInstance().getUserId() == 1);

        // requests carry the session's token, which the stand-in takes as Lina's
        String token = AccountManager.getInstance().getAccountKey();
        // The server must map the account key to user 1's row.
        assertEquals(1, BackendServer.store().userByToken(token).get("id").getAsLong());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Another second of clock lets the mine tab reload before polling for the header name.
        MineTestSupport.await(() -> "Lina".equals(((TextView) main.findViewById(R.id.tv_mine_header_name)).getText().toString()));
        loginScreen.destroy();
        intro.destroy();
        screen.destroy();
    }

    /** Outside Chinese the login screen is the email form; an address typed with capitals signs in. */
    @Test
    @Config(qualifiers = "en-w360dp-h640dp-xxhdpi")
    public void signsInWithAnEmailTypedWithCapitals() throws Exception {
        // The intro is started directly here; under this English locale its login screen is the
        // email form.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AccountIntroActivity.class);
        ActivityController<AccountIntroActivity> intro = Robolectric.buildActivity(AccountIntroActivity.class, start).setup();
        ActivityController<AccountSdkLoginActivity> loginScreen =
                Robolectric.buildActivity(AccountSdkLoginActivity.class, shadowOf(intro.get()).getNextStartedActivity()).setup();
        AccountSdkLoginActivity login = loginScreen.get();
        ((EditText) login.findViewById(R.id.et_login_email)).setText("Lina@Example.com");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("lina-pass");
        // This button submits the email form; a finished login screen means the mixed-case address
        // was accepted.
        login.findViewById(R.id.tv_login_email).performClick();
        MineTestSupport.await(login::isFinishing);
        loginScreen.destroy();
        intro.destroy();
    }

    @Test
    public void aWrongPhoneOrCodeIsRefused() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AccountIntroActivity.class);
        ActivityController<AccountIntroActivity> intro = Robolectric.buildActivity(AccountIntroActivity.class, start).setup();
        // A code is first requested for a second phone, so a real code exists before the wrong one
        // is tried.
        ActivityController<AccountSdkLoginActivity> loginScreen = loginScreenWithCode(intro.get(), "13800000002");
        // a number that isn't 11 digits from 1 gets no code
        ((EditText) loginScreen.get().findViewById(R.id.et_login_phone)).setText("2380000000");
        // An invalid number disables the code button.
        assertFalse(loginScreen.get().findViewById(R.id.tv_login_verify).isEnabled());
        ((EditText) loginScreen.get().findViewById(R.id.et_login_phone)).setText("13800000002");
        AccountSdkLoginActivity login = loginScreen.get();
        // Picks a code that cannot equal the sent one: "111111" if "000000" was sent, otherwise
        // "000000".
        String wrong = "000000".equals(sentCode("13800000002")) ? "111111" : "000000";

        ((EditText) login.findViewById(R.id.et_login_verify)).setText(wrong);
        // String.valueOf keeps the poll going while no toast has been shown yet.
        MineTestSupport.await(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After a wrong code, the screen stays open, no token is kept, and the sent code is still
        // on the server.
        assertFalse(login.isFinishing());
        assertNull(AccountManager.getInstance().getAccountKey());
        assertTrue(sentCode("13800000002") != null);
        loginScreen.destroy();
        intro.destroy();
    }

    /** The account SDK's loading dialog shows the message its builder is given under its spinner. */
    @Test
    public void theLoadingDialogShowsTheMessageItIsGiven() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The builder's message is set before create(), and the shown dialog's view tree is
        // searched for it.
        LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(screen).setMessage("正在验证").create();
        dialog.show();
        assertTrue(shows(dialog.getWindow().getDecorView(), "正在验证"));
        dialog.dismiss();
    }

    /**
     * Searches depth first for a TextView whose text equals the given one exactly. A view that is
     * not VISIBLE hides its whole subtree, because its children are never checked.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
