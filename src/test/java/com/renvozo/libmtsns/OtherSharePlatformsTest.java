/*
 * Drives share platforms fetched through ActivityResultDispatcher.getPlatform, with a listener
 * that appends each result to lists the tests read as strings. Each test runs a platform before
 * and after registering its package with Robolectric's package manager, checking the started
 * intent, the latest toast and the recorded codes. Momo answers are replayed by creating
 * MomoBaseActivity with an error-code extra.
 */
package com.renvozo.libmtsns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;

import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.renvozo.libmtsns.Line.PlatformLine;
import com.renvozo.libmtsns.Momo.MomoBaseActivity;
import com.renvozo.libmtsns.Momo.PlatformMomo;
import com.renvozo.libmtsns.Whatsapp.PlatformWhatsapp;
import com.renvozo.libmtsns.framwork.core.PlatformListener;
import com.renvozo.libmtsns.framwork.core.SnsPlatform;
import com.talvetra.momo.sdk.openapi.MomoApiFactory;
import com.talvetra.momo.sdk.openapi.MomoTextObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dispatch.ActivityResultDispatcher;
import response.PlatformResponse;

/**
 * The share platforms the share panel doesn't list (LINE, WhatsApp, Momo), taken from the share
 * library's registry as the panel takes its own: each hands the share to its app when the app is
 * there, and says it isn't otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherSharePlatformsTest {

    /** Result codes the platform reports, -1 for a cancel. */
    private final List<Integer> codes = new ArrayList<>();
    /**
     * Messages of results that carry a response, in arrival order; a cancel adds a code but no
     * message.
     */
    private final List<String> messages = new ArrayList<>();

    @Before
    public void forgetTheFileProvidersFolders() {
        // FileProvider keeps each authority's folders in a static cache, which outlives the data
        // folder Robolectric gives each test
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Called before each execute, this sets a new listener on the platform the dispatcher returns;
     * every listener writes to the same two lists of the test.
     */
    private <T extends SnsPlatform> T platform(FragmentActivity activity, Class<T> type) {
        T platform = type.cast(ActivityResultDispatcher.getPlatform(activity, type));
        platform.setListener(new PlatformListener() {
            @Override
            public void onResult(SnsPlatform platform, int type, PlatformResponse response, Object... others) {
                codes.add(response.getResultCode());
                messages.add(response.getMessage());
            }

            // This callback carries no response, so it is recorded as -1 to tell it apart from
            // codes taken from responses.
            @Override
            public void onResult(SnsPlatform platform, int type) {
                codes.add(-1);
            }
        });
        return platform;
    }

    /**
     * Registers a bare PackageInfo, enough for a check by package name to find the app; no
     * activity of that package is declared.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void lineGetsTheImageWhenItsAppIsThere() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // An empty file is enough, since the test checks the URI the image is shared under, not
        // what it holds.
        File image = File.createTempFile("share", ".jpg", activity.getCacheDir());
        new FileOutputStream(image).close();
        PlatformLine.LineShareParams params = new PlatformLine.LineShareParams();
        params.filePath = image.getPath();

        platform(activity, PlatformLine.class).execute(params);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("未安装LINE", ShadowToast.getTextOfLatestToast());

        install("jp.naver.line.android");
        platform(activity, PlatformLine.class).execute(params);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("jp.naver.line.android", sent.getPackage());
        // another app is handed a content URI of the app's file provider, not a file URI (refused
        // on Android 7 and later)
        assertEquals(Uri.parse("content://com.renvozo.nortadex.libmtsns/cache/" + image.getName()),
                sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // The flags are masked so that other flags set on the intent don't affect the check.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Only one code is recorded across both executes: the attempt before install shows a toast
        // but reports nothing to the listener.
        assertEquals("[-1001]", codes.toString());
    }

    @Test
    public void aLineLaunchThatFailsIsReportedAsAFailureOnly() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        File image = File.createTempFile("share", ".jpg", activity.getCacheDir());
        new FileOutputStream(image).close();
        PlatformLine.LineShareParams params = new PlatformLine.LineShareParams();
        params.filePath = image.getPath();
        // LINE is there but the launch throws (no screen of it takes the image here)
        install("jp.naver.line.android");
        // With activity checking on, starting an intent that no declared activity matches throws,
        // and the package installed above declares none.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        platform(activity, PlatformLine.class).execute(params);
        // The main looper is idled so that any result the platform posts there is delivered before
        // the codes are read.
        shadowOf(Looper.getMainLooper()).idle();
        // A single code means the failure is reported once, with no launch code before it.
        assertEquals("[-1006]", codes.toString());
    }

    @Test
    public void whatsAppMissingIsToldToTheListenerWhenNoToastIsWanted() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        PlatformWhatsapp.TextContent text = new PlatformWhatsapp.TextContent();
        text.content = "a serum I like";
        // With the toast turned off, the missing app is reported to the listener; WhatsApp is
        // never installed in this test.
        text.showToast = false;
        platform(activity, PlatformWhatsapp.class).execute(text);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[-1006]", codes.toString());
        assertEquals("未安装WhatsApp", messages.get(0));
        // No toast at all was shown during this test.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void momoOpensItsAppAndReportsItsAnswer() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        PlatformMomo.MomoTextParams text = new PlatformMomo.MomoTextParams();
        text.content = "a serum I like";

        platform(activity, PlatformMomo.class).execute(text);
        assertEquals("未安装陌陌", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The SDK constant is the package the started intent is then expected to target.
        install(MomoApiFactory.MOMO_PACKAGE);
        platform(activity, PlatformMomo.class).execute(text);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MomoApiFactory.MOMO_PACKAGE, sent.getPackage());
        MomoTextObject shared = sent.getParcelableExtra("momo_object");
        assertEquals("a serum I like", shared.getText());

        // the Momo app answers through the app's Momo screen: done, then cancelled
        answer(0);
        answer(-2);
        // answer(0) comes through as response code 0, while answer(-2) arrives through the
        // callback without a response and is recorded as -1.
        assertEquals("[0, -1]", codes.toString());
    }

    @Test
    public void facebookSaysItsAppIsMissing() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        PlatformFacebookSSOShare.FacebookLinkParams link = new PlatformFacebookSSOShare.FacebookLinkParams();
        link.contentUrl = "https://example.org/product/101";
        platform(activity, PlatformFacebookSSOShare.class).execute(link);
        assertEquals("未安装Facebook", ShadowToast.getTextOfLatestToast());
        // Nothing is recorded: the missing Facebook app is only shown as a toast, unlike WhatsApp
        // with its toast turned off.
        assertEquals("[]", codes.toString());
    }

    /**
     * Only create is run on the Momo screen, and the main looper is idled so that work it posts
     * runs before the caller reads the codes.
     */
    private void answer(int errCode) {
        Intent reply = new Intent(RuntimeEnvironment.getApplication(), MomoBaseActivity.class)
                .putExtra(MomoApiFactory.EXTRA_ERR_CODE, errCode);
        Robolectric.buildActivity(MomoBaseActivity.class, reply).create();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
