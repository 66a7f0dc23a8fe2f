/*
 * Drives the account SDK's web screen by hand, since no script runs in these web views. Each test
 * calls the screen's web view client and chrome client the way a page's links and prompts would,
 * then checks what the app evaluated, started or stored. The helpers idle the main looper after
 * every step, so work the app posts has run before the next assertion. The token tests seed the
 * server's "sessions" table and the SDK's token store with matching tokens. They then poll through
 * MineTestSupport.await until the asynchronous callbacks report.
 */
package com.renvozo.nortadex.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvozo.businessbase.app.NortadexRetrofitDelegate;
import com.renvozo.library.account.activity.AccountSdkWebViewActivity;
import com.renvozo.library.account.city.activity.AccountSdkChooseCityActivity;
import com.renvozo.library.account.city.util.AccountSdkPlace;
import com.renvozo.library.account.open.MTAccount;
import com.renvozo.library.account.util.AccountSdk;
import com.renvozo.library.account.util.AccountTokenRefresher;
import com.renvozo.library.account.util.AccountTokenStore;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.activity.AccountIntroActivity;
import com.renvozo.nortadex.mine.activity.SettingsActivity;
import com.renvozo.stubserver.BackendServer;
import com.renvozo.webview.core.CommonCookieManager;
import com.renvozo.webview.core.CommonWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.user.AccountManager;
import listeners.MTCommandScriptListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account SDK's web pages and their JS protocol, driven as the page drives them (Robolectric's
 * web view runs no script): the settings' account row opens the page of the SDK's unpacked web
 * bundle, which sets its title, asks for a region (its
 * parameters handed out through the page's prompt), gets the place chosen in the region chooser,
 * and signs the user out; then the session's tokens: refresh and the pages' cookies.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    @Before
    public void setUp() {
        // The server is started first and ApiClient is set up afterwards against it, before each
        // test, so every test's requests reach this run's server.
        BackendServer.start();
        ApiClient.init(new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication()));
    }

    /** The page's link, as the page follows it. */
    private static void pageOpens(WebView view, String url) {
        // The web view client is what handles a link the page follows; idling the main looper then
        // runs whatever the handler posted, so callers can assert on its effects at once.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page answers the app's last script that waits for a value (through its prompt). */
    private static void pageAnswers(WebView view, String value) {
        // A command that waits for a value leaves a script carrying an id of the form
        // "MTJs:commonJsExecute#N"; the first such id in the last evaluated script becomes the
        // prompt's message, which ties the answer to that command. find() failing means the app
        // asked for no value.
        Matcher call = Pattern.compile("MTJs:commonJsExecute#[0-9]+").matcher(shadowOf(view).getLastEvaluatedJavascript());
        assertTrue(call.find());
        // The answer travels as the prompt's default value; the JsPromptResult callback does
        // nothing because only the app's reaction is checked.
        shadowOf(view).getWebChromeClient().onJsPrompt(view, "", call.group(), value, new JsPromptResult(result -> {
        }));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapRow(Activity screen, String name) {
        // Each step of the chooser is the fragment in content_frame, whose root view is the list;
        // it is looked up on every call because a tap replaces the step.
        Fragment step = ((AccountSdkChooseCityActivity) screen).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ListView list = (ListView) step.getView();
        // Rows are matched by their item's toString(); the first match is clicked with its index
        // as both position and id. If no row matches, the error names the missing row.
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i).toString())) {
                list.performItemClick(list, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void theAccountPageRunsItsJsCommands() throws Exception {
        // Signed in on both sides: a token in the SDK's store and user id 1 in the community
        // account.
        AccountTestSupport.keepSdkSession("token-lina", null);
        account.AccountManager.getInstance().setUserId(1);
        // The settings account row starts the intro activity, which in turn starts the SDK's web
        // screen; each intent is taken from the previous screen's shadow and built by hand.
        SettingsActivity settings = MineTestSupport.start(SettingsActivity.class, SettingsActivity::start);
        settings.findViewById(R.id.account).performClick();
        ActivityController<AccountIntroActivity> intro =
                Robolectric.buildActivity(AccountIntroActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        Intent account = shadowOf(intro.get()).getNextStartedActivity();
        assertEquals(AccountSdkWebViewActivity.class.getName(), account.getComponent().getClassName());
        ActivityController<AccountSdkWebViewActivity> screen = Robolectric.buildActivity(AccountSdkWebViewActivity.class, account).setup();
        AccountSdkWebViewActivity page = screen.get();
        // The SDK's view wraps a platform WebView; getView() gives that WebView, whose shadow
        // records loaded URLs and evaluated scripts.
        WebView view = (WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.accountsdk_webview)).getView();

        // the page loads once the SDK's web bundle is unpacked, from the bundle's own page
        File index = new File(page.getFilesDir(), "webH5/MTAccountWebUI/index.html");
        // The bundle is unpacked off the main thread, so the test polls until the last loaded URL
        // is the file URL of index.html in the app's files folder.
        MineTestSupport.await(() -> ("file://" + index.getAbsolutePath()).equals(shadowOf(view).getLastLoadedUrl()));
        assertTrue(index.isFile());
        // The title comes percent-encoded in the text parameter, and the title view must show it
        // decoded.
        pageOpens(view, "mtaccount://accountSetWebViewTitle?text=%E8%B4%A6%E5%8F%B7%E4%B8%8E%E5%AE%89%E5%85%A8");
        assertEquals("账号与安全", ((TextView) page.findViewById(R.id.tvw_title)).getText().toString());

        // parameters a page hands out as an object, not JSON text ("[object Object]"), open no chooser
        pageOpens(view, "mtaccount://accountSelectRegion?handler=7");
        // A value that does not parse as JSON must start no activity.
        pageAnswers(view, "[object Object]");
        assertNull(shadowOf(page).getNextStartedActivity());
        pageOpens(view, "mtaccount://accountSelectRegion?handler=7");
        // An empty JSON object is accepted, so the region chooser is started.
        pageAnswers(view, "{}");
        Intent choose = shadowOf(page).getNextStartedActivity();
        assertEquals(AccountSdkChooseCityActivity.class.getName(), choose.getComponent().getClassName());
        Activity chooser = Robolectric.buildActivity(AccountSdkChooseCityActivity.class, choose).setup().get();
        // Country, province and city are picked in turn, and the third pick finishes the chooser.
        tapRow(chooser, "中国");
        tapRow(chooser, "广东");
        tapRow(chooser, "深圳");
        assertTrue(chooser.isFinishing());
        // Hands the chooser's result back to the page as the platform would on return. The page
        // must then answer the bridge with the handler given in the link (7) and the place as
        // JSON.
        shadowOf(page).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        String answer = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("WebviewJsBridge.postMessage({handler: 7,") && answer.contains("\"name\":\"深圳\""));

        // The logout link must clear both the SDK's login and the community account.
        pageOpens(view, "mtaccount://accountLogout");
        assertFalse(MTAccount.isLogin());
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // Both controllers are destroyed so their activities end before the next test.
        screen.destroy();
        intro.destroy();
    }

    /** A file the page downloads by its name goes to the pages' folder; unsigned, it is not kept and the page is told. */
    @Test
    public void aFileThePageDownloadsByNameIsAnsweredFromThePagesFolder() throws Exception {
        AccountTestSupport.keepSdkSession("token-lina", null);
        account.AccountManager.getInstance().setUserId(1);
        SettingsActivity settings = MineTestSupport.start(SettingsActivity.class, SettingsActivity::start);
        settings.findViewById(R.id.account).performClick();
        ActivityController<AccountIntroActivity> intro =
                Robolectric.buildActivity(AccountIntroActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        ActivityController<AccountSdkWebViewActivity> screen = Robolectric.buildActivity(AccountSdkWebViewActivity.class,
                shadowOf(intro.get()).getNextStartedActivity()).setup();
        AccountSdkWebViewActivity page = screen.get();
        // 0 means not yet called, 1 success and 2 failure; the atomic holds a value set on
        // whatever thread calls back and read by the polling loop.
        final AtomicInteger told = new AtomicInteger();
        ((CommonWebView) page.findViewById(R.id.accountsdk_webview)).getMTCommandScriptListener().onDownloadFile(page,
                BackendServer.store().url("avatar.png"), "avatar.png", new MTCommandScriptListener.DownloadCallback() {
                    @Override
                    public void onSuccess() {
                        told.set(1);
                    }

                    @Override
                    public void onFailure() {
                        told.set(2);
                    }
                });
        MineTestSupport.await(() -> told.get() != 0);
        // The server's file is unsigned, so the download must report failure and leave no file
        // behind.
        assertEquals(2, told.get());
        assertFalse(new File(page.getFilesDir(), "webH5/MTAccountWebUI/avatar.png").exists());
        screen.destroy();
        intro.destroy();
    }

    /** Turned while on the province list, the region chooser stays there and still hands back the whole place. */
    @Test
    public void theRegionChooserKeepsItsStepWhenTheScreenTurns() {
        // A plain activity serves as the caller, because startWithoutCountry records the chooser's
        // intent on it for the test to build.
        Activity page = Robolectric.setupActivity(Activity.class);
        AccountSdkChooseCityActivity.startWithoutCountry(page, 7);
        ActivityController<AccountSdkChooseCityActivity> chooser =
                Robolectric.buildActivity(AccountSdkChooseCityActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        tapRow(chooser.get(), "中国");
        // recreate() destroys the chooser and builds a new one from its saved state; tapRow then
        // reads chooser.get(), which is the new instance.
        chooser.recreate();
        tapRow(chooser.get(), "广东");
        tapRow(chooser.get(), "深圳");
        AccountSdkPlace place = (AccountSdkPlace) shadowOf(chooser.get()).getResultIntent()
                .getSerializableExtra(AccountSdkChooseCityActivity.EXTRA_PLACE);
        assertEquals("中国 广东 深圳", place.country + " " + place.province + " " + place.city);
    }

    /** A session of Lina's as the account server opened it. */
    private static void openSession(String token, String refresh) {
        // The times are epoch seconds: at 5,000,000 ms, expiresAt is 5,000 + 3600 = 8,600 and
        // refreshExpiresAt is 12,200.
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        session.addProperty("refreshToken", refresh);
        session.addProperty("userId", 1);
        session.addProperty("expiresAt", System.currentTimeMillis() / 1000 + 3600);
        session.addProperty("refreshExpiresAt", System.currentTimeMillis() / 1000 + 7200);
        BackendServer.store().insert("sessions", session);
    }

    @Test
    public void theSessionsTokensAreRefreshedAndGiveThePagesTheirCookies() throws Exception {
        // The server and the SDK hold the same pair, so the refresh is made with a refresh token
        // the server knows.
        openSession("at-old", "rt-old");
        AccountTestSupport.keepSdkSession("at-old", "rt-old");
        // the pages' hosts get the session's cookie
        final String host = BackendServer.store().url("");
        // String.valueOf turns a missing cookie into "null", which fails the check, so polling
        // goes on until the cookie is set.
        MineTestSupport.await(() -> String.valueOf(CommonCookieManager.getInstance().getCookie(host)).contains("__mt_access_token__="));

        final AtomicInteger code = new AtomicInteger();
        // The code stays 0 until the callback runs, so await waits for any outcome and the
        // assertion then picks out success.
        AccountTokenRefresher.refreshToken(AccountSdk.getClientId(), (errorCode, msg) -> code.set(errorCode));
        MineTestSupport.await(() -> code.get() != 0);
        assertEquals(AccountTokenRefresher.TokenRefreshCallback.CODE_SUCCESS, code.get());
        // The renewed key must have the server's "at-" prefix, differ from the old one, and
        // resolve to user 1.
        String renewed = AccountManager.getInstance().getAccountKey();
        assertTrue(renewed.startsWith("at-"));
        assertFalse("at-old".equals(renewed));
        assertEquals(1, BackendServer.store().userByToken(renewed).get("id").getAsLong());

        // a refresh token the server no longer knows ends the session here too
        AccountTestSupport.keepSdkSession(renewed, "rt-unknown");
        // Reset so the await sees only this second refresh's callback.
        code.set(0);
        AccountTokenRefresher.refreshToken(AccountSdk.getClientId(), (errorCode, msg) -> code.set(errorCode));
        MineTestSupport.await(() -> code.get() != 0);
        assertEquals(10109, code.get());
        // After this refused refresh, the client's token is gone from the SDK's store.
        assertFalse(AccountTokenStore.isTokenPresent(AccountSdk.getClientId()));
    }

    /** A grant of a token to another client that the server doesn't give is told once, as a failure, not as a success first. */
    @Test
    public void aGrantTheServerDoesNotGiveIsToldAsAFailureOnly() throws Exception {
        // The list records each callback in order from whatever thread calls back; the exact
        // "[failure]" afterwards proves onSuccess never ran.
        final List<String> told = Collections.synchronizedList(new ArrayList<String>());
        AccountTokenRefresher.grantTokenToClient("token-lina", AccountSdk.getClientId(), "secret", "other-client", "other-secret",
                new AccountSdk.ResultCallback() {
                    @Override
                    public void onSuccess() {
                        told.add("success");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        told.add("failure");
                    }
                });
        MineTestSupport.await(() -> told.contains("failure"));
        assertEquals("[failure]", told.toString());
    }
}
