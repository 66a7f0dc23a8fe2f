/*
 * Robolectric tests, run with Chinese resources, of signing in through other platforms. The login
 * screen, reached by the intent the account intro screen fires, must toast an "uninstalled"
 * message for WeChat and for QQ. The WeChat callback activity must be registered as exported under
 * its full class name, and must turn a SendAuth response into a broadcast carrying the code before
 * finishing. A broadcast from another package must not end up stored as the auth code, while one
 * passed through the callback activity must.
 */
package com.renvozo.nortadex.account;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.ComponentName;

import com.renvozo.libmtsns.Weixin.PlatformWeixin;
import com.renvozo.libmtsns.Weixin.WXBaseEntryActivity;
import com.renvozo.library.account.login.activity.AccountSdkLoginActivity;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.activity.AccountIntroActivity;
import com.renvozo.nortadex.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import dispatch.ActivityResultDispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing in with another platform: without its app on the device the login screen says so; the
 * WeChat callback screen, in the app's .wxapi package where WeChat opens it, hands a sign-in's
 * code on to the app and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class SocialSignInTest {

    @Test
    public void platformsWhoseAppIsMissingSaySo() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AccountIntroActivity.class);
        // The login screen is built from the intent the intro screen actually started, so it
        // receives whatever extras the intro puts on that intent.
        ActivityController<AccountIntroActivity> intro = Robolectric.buildActivity(AccountIntroActivity.class, start).setup();
        ActivityController<AccountSdkLoginActivity> screen =
                Robolectric.buildActivity(AccountSdkLoginActivity.class, shadowOf(intro.get()).getNextStartedActivity()).setup();
        AccountSdkLoginActivity login = screen.get();

        // No WeChat or QQ package is installed on Robolectric's device, so each click is expected
        // to end in the matching uninstalled toast; the second check reads the latest toast, so it
        // only passes if the QQ click raised a new one.
        login.findViewById(R.id.iv_login_wechat).performClick();
        assertEquals(login.getString(R.string.accountsdk_login_wechat_uninstalled), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.iv_login_qq).performClick();
        assertEquals(login.getString(R.string.accountsdk_login_qq_uninstalled), ShadowToast.getTextOfLatestToast());
        screen.destroy();
        intro.destroy();
    }

    @Test
    public void theWeChatCallbackHandsTheCodeOnAndCloses() throws Exception {
        // Reads the manifest entry by class name: WeChat opens the callback at this exact name in
        // the app's package, so the activity must stay registered, exported and in that package.
        ActivityInfo registered = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), WXEntryActivity.class), PackageManager.GET_META_DATA);
        assertTrue(registered.exported);
        assertEquals("com.renvozo.nortadex.wxapi.WXEntryActivity", registered.name);

        // setup runs the activity up to resumed, so a later finish can be seen through
        // isFinishing.
        WXEntryActivity callback = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "wx-code-1";
        // onResp is called directly, as the WeChat SDK would deliver a result; only the code is
        // set, so the other response fields keep their defaults.
        callback.onResp(answer);

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, so anything broadcast earlier in the test does not
        // affect the result.
        Intent told = sent.get(sent.size() - 1);
        assertEquals(WXBaseEntryActivity.MESSAGE_FILTER_ACTION, told.getAction());
        // The code travels under the "authCode" extra, the same key the next test puts on its
        // forged broadcast.
        assertEquals("wx-code-1", told.getStringExtra("authCode"));
        assertTrue(callback.isFinishing());
    }

    @Test
    public void aWeChatAnswerSentByAnotherAppIsNotTaken() throws Exception {
        // a phone before Android 13, where a receiver can't be registered as not exported
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field shared by the whole test JVM, so it is saved first and put
        // back in the finally block whether or not an assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            Context app = RuntimeEnvironment.getApplication();
            FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
            // Getting the WeChat platform for this activity comes before any broadcast, so
            // whatever listens for the answer is already in place when the broadcasts arrive.
            ActivityResultDispatcher.getPlatform(activity, PlatformWeixin.class);

            PackageInfo other = new PackageInfo();
            other.packageName = "org.example.other";
            // Installing a stub package under that name is what lets createPackageContext below
            // succeed for it.
            shadowOf(app.getPackageManager()).installPackage(other);
            // Robolectric hands a receiver the sender's context, so the package it checks the
            // extra against is the sender's own
            Intent fromOtherApp = new Intent(WXBaseEntryActivity.MESSAGE_FILTER_ACTION)
                    .setPackage(app.getPackageName())
                    .putExtra("errCode", 0)
                    .putExtra("package", "org.example.other")
                    .putExtra("authCode", "other-code");
            // setPackage aims the broadcast at this app, while the sending context belongs to the
            // other package.
            app.createPackageContext("org.example.other", 0).sendBroadcast(fromOtherApp);
            // Broadcast delivery runs on the main looper; idling it makes the receiver run before
            // the preference is read.
            shadowOf(Looper.getMainLooper()).idle();
            // No "auth_code" in that preferences file means the forged code was refused.
            assertNull(app.getSharedPreferences("com_weixin_sdk_android", Context.MODE_PRIVATE).getString("auth_code", null));

            SendAuth.Resp answer = new SendAuth.Resp();
            answer.code = "wx-code-2";
            Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(answer);
            shadowOf(Looper.getMainLooper()).idle();
            // The real code does get stored under the same key, so the empty result above came
            // from the refusal and not from a receiver that never ran.
            assertEquals("wx-code-2", app.getSharedPreferences("com_weixin_sdk_android", Context.MODE_PRIVATE).getString("auth_code", null));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
