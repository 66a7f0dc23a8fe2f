/*
 * Tests the about page's version row against the backend's versions table. setUp signs in and
 * inserts one release row with show set to true. Clicking the row then opens the upgrade dialog,
 * titled with the release's title. Setting the same row's show to false and clicking again makes
 * the page toast its latest-version string instead.
 */
package com.renvozo.nortadex.mine.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/**
 * The about page's version row asks the backend for the release channel's latest version: a
 * version to show opens the upgrade dialog, otherwise the page says it is the latest.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutNortadexActivityTest {

    /**
     * A field, because the test changes this same object after inserting it and expects the second
     * request to see show as false.
     */
    private JsonObject release;

    @Before
    public void setUp() {
        MineTestSupport.signIn(1, "token-lina");
        release = new JsonObject();
        release.addProperty("versionType", 1);
        release.addProperty("versionCode", "200");
        release.addProperty("title", "2.0.0");
        release.addProperty("content", "新的皮肤报告");
        release.addProperty("address", "http://127.0.0.1/nortadex-2.0.0.apk");
        release.addProperty("show", true);
        release.addProperty("force", false);
        BackendServer.store().insert("versions", release);
    }

    @Test
    public void aNewerReleaseOpensTheUpgradeDialogAndNoneSaysLatest() throws Exception {
        final AboutNortadexActivity page = MineTestSupport.start(AboutNortadexActivity.class, AboutNortadexActivity::start);
        page.findViewById(R.id.cv_mine_about_nortadex_appversion).performClick();
        // The dialog comes only after the backend answers, so the wait polls until the latest
        // dialog is showing and has its title view.
        MineTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_commone_upgrade_title) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("2.0.0", ((TextView) dialog.findViewById(R.id.tv_commone_upgrade_title)).getText().toString());
        dialog.dismiss();

        // Only the show flag changes; versionCode and title stay the same, so the second answer
        // differs from the first in that flag alone.
        release.addProperty("show", false);
        // Lets the dismissed dialog's pending work run before the second click.
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.cv_mine_about_nortadex_appversion).performClick();
        final String latest = page.getString(R.string.mine_about_nortadex_app_version_latest);
        // The toast is read through ProfileTextEditTest's helper, and the wait polls until it
        // equals the string resource.
        MineTestSupport.await(() -> latest.equals(ProfileTextEditTest.latestToast()));
    }
}
