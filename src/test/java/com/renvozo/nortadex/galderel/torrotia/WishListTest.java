package com.renvozo.nortadex.galderel.torrotia;

import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.melmeria.PlanTestSupport;
import com.renvozo.nortadex.galderel.torrotia.activity.TorroTiaWishActivity;
import com.renvozo.nortadex.galderel.torrotia.mydresser.adddresser.DresserSearchActivity;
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wish list (TorroTiaWishActivity): the wishes by category under their titles, a wish added
 * by search (the page's add text), a wish moved to the dresser once bought, a wish deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class WishListTest {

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
    public void aWishIsAddedBySearchAndListedUnderItsCategory() throws Exception {
        PlanTestSupport.signIn(1, "token-lina");
        List<JsonObject> kept = DresserTestSupport.keepEntries();
        try {
            ActivityController<TorroTiaWishActivity> controller = openWishList();
            final TorroTiaWishActivity page = controller.get();
            final View root = page.getWindow().getDecorView();
            // the skin-care wishes, each under its category's title
            assertNotNull(findText(root, "青禾眼部精华"));
            assertNotNull(findText(root, "面膜"));

            tap(page.findViewById(R.id.tv_common_topbar_right));
            final DresserSearchActivity search = Robolectric.buildActivity(DresserSearchActivity.class,
                    shadowOf(page).getNextStartedActivity()).setup().get();
            DresserSearchTest.search(search, "面霜");
            tap(DresserTest.rowOf(findText(search.getWindow().getDecorView(), "奥瑞保湿面霜"))
                    .findViewById(R.id.iv_search_simple_add));
            MineTestSupport.await(() -> DresserTestSupport.entry(1, 508) != null);
            assertEquals(2, DresserTestSupport.entry(1, 508).get("type").getAsInt());
            MineTestSupport.await(() -> "已加入种草清单".equals(com.renvozo.nortadex.mine.activity.ProfileTextEditTest.latestToast()));

            // back on the wish list, the new wish shows
            controller.pause().stop().restart().start().resume();
            MineTestSupport.await(() -> {
                layout(page);
                return findText(root, "奥瑞保湿面霜") != null;
            });
        } finally {
            DresserTestSupport.restoreEntries(kept);
        }
    }

    @Test
    public void aBoughtWishMovesToTheDresserAndAnotherIsDeleted() throws Exception {
        PlanTestSupport.signIn(1, "token-lina");
        List<JsonObject> kept = DresserTestSupport.keepEntries();
        try {
            final TorroTiaWishActivity page = openWishList().get();
            final View root = page.getWindow().getDecorView();

            DresserTest.rowOf(findText(root, "青禾清痘面膜")).performLongClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            tap(menu.getContentView().findViewById(R.id.tvDresserPopupMenuDecap));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
            MineTestSupport.await(() -> DresserTestSupport.entry(1, 504).get("type").getAsInt() == 1);

            MineTestSupport.await(() -> {
                layout(page);
                return findText(root, "青禾眼部精华") != null;
            });
            DresserTest.rowOf(findText(root, "青禾眼部精华")).performLongClick();
            menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            tap(menu.getContentView().findViewById(R.id.tvDresserPopupMenuDelete));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
            MineTestSupport.await(() -> DresserTestSupport.entry(1, 507) == null);
        } finally {
            DresserTestSupport.restoreEntries(kept);
        }
    }
}
