/*
 * Checks the wish list screen against the BackendServer store as user 1: one wish is moved to the
 * dresser and another is deleted, each through a row's long-press popup and a confirm dialog.
 * openWishList launches the screen from a plain activity's intent and waits for a known wish to be
 * laid out. Entries are snapshotted with DresserTestSupport.keepEntries and restored in finally,
 * and rows are located with DresserTest.rowOf.
 */
package com.renvozo.nortadex.galderel.torrotia;

import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.melmeria.PlanTestSupport;
import com.renvozo.nortadex.galderel.torrotia.activity.TorroTiaWishActivity;
import com.renvozo.nortadex.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.renvozo.nortadex.galderel.melmeria.PlanTestSupport.findText;
import static com.renvozo.nortadex.galderel.melmeria.PlanTestSupport.layout;
import static com.renvozo.nortadex.galderel.melmeria.PlanTestSupport.tap;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wish list (TorroTiaWishActivity): the wishes by category under their titles, a wish moved
 * to the dresser once bought, a wish deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class WishListTest {

    /**
     * Returns the controller rather than the activity, so a caller can drive its lifecycle. The
     * wait relays out the window until 青禾清痘面膜 appears.
     */
    private static ActivityController<TorroTiaWishActivity> openWishList() throws Exception {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        TorroTiaWishActivity.start(from);
        final ActivityController<TorroTiaWishActivity> controller =
                Robolectric.buildActivity(TorroTiaWishActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        final TorroTiaWishActivity page = controller.get();
        MineTestSupport.await(() -> {
            layout(page);
            return findText(page.getWindow().getDecorView(), "青禾清痘面膜") != null;
        });
        return controller;
    }

    @Test
    public void aBoughtWishMovesToTheDresserAndAnotherIsDeleted() throws Exception {
        PlanTestSupport.signIn(1, "token-lina");
        List<JsonObject> kept = DresserTestSupport.keepEntries();
        try {
            final TorroTiaWishActivity page = openWishList().get();
            final View root = page.getWindow().getDecorView();
            // the skin-care wishes, each under its category's title
            assertNotNull(findText(root, "青禾眼部精华"));
            // 面膜 is a category title, so finding it shows that the wishes are grouped under
            // titles.
            assertNotNull(findText(root, "面膜"));

            DresserTest.rowOf(findText(root, "青禾清痘面膜")).performLongClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The menu's decap item moves the wish. After confirming, entry 504 must change from
            // type 2 (wish list) to type 1 (dresser).
            tap(menu.getContentView().findViewById(R.id.tvDresserPopupMenuDecap));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
            MineTestSupport.await(() -> DresserTestSupport.entry(1, 504).get("type").getAsInt() == 1);

            // The list is awaited again after the move, so the next long press hits a freshly
            // laid-out row.
            MineTestSupport.await(() -> {
                layout(page);
                return findText(root, "青禾眼部精华") != null;
            });
            DresserTest.rowOf(findText(root, "青禾眼部精华")).performLongClick();
            menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            tap(menu.getContentView().findViewById(R.id.tvDresserPopupMenuDelete));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
            // Deleting removes user 1's entry for cosmetic 507 altogether, rather than changing
            // its type.
            MineTestSupport.await(() -> DresserTestSupport.entry(1, 507) == null);
        } finally {
            DresserTestSupport.restoreEntries(kept);
        }
    }
}
