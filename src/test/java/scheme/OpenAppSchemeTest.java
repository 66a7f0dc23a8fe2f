/*
 * follow opens a plain host activity and launches the H5 page through ModuleServiceManager's
 * webview provider. It builds a WebviewActivity from the intent the host started and hands the
 * link to that WebView's client. The tests then read what the page started and what
 * ShadowDownloadManager recorded. Installing a package through the PackageManager shadow makes the
 * app count as installed. OpenAppScheme.Builder is also called directly, for the links that should
 * do nothing and for parsePushContent.
 */
package scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mpwebview.NortaDexWebView;
import com.renvozo.nortadex.mpwebview.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * An H5 page's open-app link (mtcommand://openapp?package=..&url=..&scheme=..): with the app absent,
 * its APK is downloaded (the system's download manager) or else its store page opens; with it
 * installed, its own link opens it; a link without a package, or not of this command, does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAppSchemeTest {

    /** The H5 page, opened as the app opens pages, following the link; what it then started. */
    private static Intent follow(String link) {
        // A host activity used only to capture the intent the webview provider starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleServiceManager.getWebviewProvider().launchPageOfWebview(host, "https://mall.example/h5");
        // Builds the page from the intent the host started, so it gets the same extras the app
        // would pass.
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // NortaDexWebView hands out the platform WebView through getView; its shadow exposes the
        // client that handles links.
        WebView view = (WebView) ((NortaDexWebView) page.findViewById(R.id.wv_common)).getView();
        // Must return true, meaning the page took over the link instead of loading it.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
        // Null when the link led to a download instead of a new screen.
        return shadowOf(page).getNextStartedActivity();
    }

    private static ShadowDownloadManager downloads() {
        // The shadow of the application's DownloadManager, which records each enqueued request.
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void anAbsentAppIsDownloadedOrFoundInTheStore() {
        // The package is not installed and the link has a url, so no screen starts and one
        // download is enqueued.
        assertNull(follow("mtcommand://openapp?package=com.other.app&url=https://dl.example/other.apk"));
        assertEquals(1, downloads().getRequestCount());
        // the download manager's first id is 0
        assertEquals("https://dl.example/other.apk", shadowOf(downloads().getRequest(0)).getUri().toString());

        Intent store = follow("mtcommand://openapp?package=com.other.app");
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.other.app", store.getDataString());
    }

    @Test
    public void anInstalledAppOpensThroughItsOwnLink() {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.app";
        // Makes the package manager report com.other.app as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
        // The link also carries a url, yet no download may happen: when the app is installed, its
        // scheme link is opened instead.
        Intent opened = follow("mtcommand://openapp?package=com.other.app&scheme=other://home&url=https://dl.example/other.apk");
        assertEquals("other://home", opened.getDataString());
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void aLinkWithoutPackageOrOfAnotherCommandDoesNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // No package parameter, so execute returns false.
        assertFalse(new OpenAppScheme.Builder(host, "mtcommand://openapp?url=https://dl.example/other.apk").build().execute());
        // openweb is not the openapp command, so execute returns false here as well.
        assertFalse(new OpenAppScheme.Builder(host, "mtcommand://openweb?package=com.other.app").build().execute());
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void pushContentHoldsTheTextForTheAppsState() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String link = "mtcommand://openapp?package=com.other.app&push_title=T&push_installed=Open&push_not_installed=Get";
        // Nothing installs the package in this test, so only the not-installed text is filled; the
        // installed text stays null even though the link carries push_installed.
        OpenAppScheme.PushContent absent = new OpenAppScheme.Builder(host, link).build().parsePushContent();
        assertEquals("Get", absent.getNotInstalledText());
        assertNull(absent.getInstalledText());
    }
}
