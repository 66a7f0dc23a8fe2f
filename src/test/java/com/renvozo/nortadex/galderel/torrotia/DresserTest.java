/*
 * Drives the dresser screen under Robolectric against the BackendServer store: each test signs in
 * a user, opens TorroTiaActivity and reads what its ViewPager pages show through findText and
 * layout. openDresser returns only once the screen is filled, so the tests start from data and not
 * from an empty pager. Tests that change dresser entries take a snapshot with keepEntries and put
 * it back in a finally block, because the store is shared between tests. rowOf climbs from a text
 * view to its RecyclerView row, so a row's own buttons and long press can be reached, and
 * WishListTest reuses it.
 */
package com.renvozo.nortadex.galderel.torrotia;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvozo.nortadex.Finger;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.melmeria.PlanTestSupport;
import com.renvozo.nortadex.galderel.torrotia.activity.TorroTiaActivity;
import com.renvozo.nortadex.galderel.torrotia.mydresser.adddresser.DresserSearchActivity;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.widget.wheelpicker.YearMonthDayPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.renvozo.nortadex.galderel.melmeria.PlanTestSupport.findText;
import static com.renvozo.nortadex.galderel.melmeria.PlanTestSupport.layout;
import static com.renvozo.nortadex.galderel.melmeria.PlanTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My dresser (TorroTiaActivity): the cosmetics by group and category, the menu's filters, removing
 * a cosmetic, opening one (its shelf life counts from the day opened), and the empty dresser's
 * invitation to add.
 */
@RunWith(RobolectricTestRunner.class)
public class DresserTest {

    /**
     * Starts the screen through TorroTiaActivity::start and waits twice. First the adapter must
     * report at least one page. Then a relaid-out window must show the serum's name. Searching for
     * the text before the pages exist would find nothing.
     */
    private static TorroTiaActivity openDresser() throws Exception {
        final TorroTiaActivity page = MineTestSupport.start(TorroTiaActivity.class, TorroTiaActivity::start);
        final ViewPager pager = (ViewPager) page.findViewById(R.id.vp_beauty_dresser_items);
        MineTestSupport.await(() -> pager.getAdapter().getCount() > 0);
        MineTestSupport.await(() -> {
            // Each poll lays the window out again before searching, so rows bound since the last
            // pass are counted.
            layout(page);
            return findText(page.getWindow().getDecorView(), "奥瑞水光精华") != null;
        });
        return page;
    }

    /** The list row (the RecyclerView's child) holding the view. */
    static View rowOf(View view) {
        // Walks up the parents until the direct parent is a RecyclerView. The view must lie inside
        // one; otherwise the walk runs past the view tree and the cast fails.
        View row = view;
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void myCosmeticsShowByGroupAndTheMenuFiltersThem() throws Exception {
        // User 1's seeded entries are what the assertions below expect: the cleanser (cosmetic
        // 503), the serum and the lipstick (cosmetic 505).
        PlanTestSupport.signIn(1, "token-lina");
        TorroTiaActivity page = openDresser();
        ViewPager pager = (ViewPager) page.findViewById(R.id.vp_beauty_dresser_items);
        // Exactly two pages are expected, with skin care at index 0 and makeup at index 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("护肤", pager.getAdapter().getPageTitle(0));
        assertEquals("彩妆", pager.getAdapter().getPageTitle(1));
        View root = page.getWindow().getDecorView();
        // the skin-care page: the serum in use, the cleanser opened 170 of its 180 days ago
        assertNotNull(findText(root, "青禾氨基酸洁面"));
        assertNotNull(findText(root, "剩余10天"));
        assertNotNull(findText(root, "使用中"));

        // The menu's 即将失效 filter narrows the page to entries near expiry. The cleanser, with 10
        // days left, stays and the serum goes.
        tap(findText(root, "即将失效"));
        layout(page);
        assertNotNull(findText(root, "青禾氨基酸洁面"));
        assertNull(findText(root, "奥瑞水光精华"));

        // The last click is forgotten before the same filter is tapped again, so the repeated tap
        // is taken. That tap switches the filter off and both cosmetics return.
        MineTestSupport.forgetLastClick();
        tap(findText(root, "即将失效"));
        layout(page);
        assertNotNull(findText(root, "奥瑞水光精华"));
        assertNotNull(findText(root, "青禾氨基酸洁面"));
    }

    @Test
    public void aCosmeticIsRemovedFromTheDresser() throws Exception {
        PlanTestSupport.signIn(1, "token-lina");
        // The snapshot is taken before anything is deleted. The finally block restores it even
        // when an assertion fails, so later tests still see the seeded rows.
        List<JsonObject> kept = DresserTestSupport.keepEntries();
        try {
            final TorroTiaActivity page = openDresser();
            final View root = page.getWindow().getDecorView();
            TextView name = findText(root, "青禾氨基酸洁面");
            ((View) name.getParent()).performLongClick();
            PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertNotNull(menu);
            tap(menu.getContentView().findViewById(R.id.tvDresserPopupMenuDelete));
            // The confirm dialog's title names the skin-care kind and is checked before the
            // positive button is pressed.
            assertEquals("确认要删除此护肤品吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
            // The backend must first drop user 1's entry for cosmetic 503. Then the relaid-out
            // screen must lose the cleanser while keeping the serum, which shows that only that
            // one row went.
            MineTestSupport.await(() -> DresserTestSupport.entry(1, 503) == null);
            MineTestSupport.await(() -> {
                layout(page);
                return findText(root, "青禾氨基酸洁面") == null && findText(root, "奥瑞水光精华") != null;
            });
        } finally {
            DresserTestSupport.restoreEntries(kept);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aLongPressOnACosmeticOpensItsMenuAlone() throws Exception {
        PlanTestSupport.signIn(1, "token-lina");
        final TorroTiaActivity page = openDresser();
        // The hold goes to the name's parent, the same view the deletion test long-clicks.
        Finger.hold((View) findText(page.getWindow().getDecorView(), "青禾氨基酸洁面").getParent());
        assertNotNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // the press was the menu's: the tap that opens the cosmetic's page doesn't follow it
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void openingACosmeticCountsItsShelfLifeFromTheDayOpened() throws Exception {
        PlanTestSupport.signIn(1, "token-lina");
        List<JsonObject> kept = DresserTestSupport.keepEntries();
        try {
            final TorroTiaActivity page = openDresser();
            final ViewPager pager = (ViewPager) page.findViewById(R.id.vp_beauty_dresser_items);
            // Index 1 is the makeup page that holds the lipstick. Passing false skips the smooth
            // scroll, so the page switches at once.
            pager.setCurrentItem(1, false);
            final View root = page.getWindow().getDecorView();
            MineTestSupport.await(() -> {
                layout(page);
                return findText(root, "奥瑞丝绒口红") != null;
            });
            // the lipstick is unopened: its open button asks for the day it was opened
            tap(rowOf(findText(root, "奥瑞丝绒口红")).findViewById(R.id.tv_dresser_item_decamp_icon));
            // The open button shows a dialog fragment, which the support fragment manager finds by
            // its tag.
            MineTestSupport.await(() -> page.getSupportFragmentManager().findFragmentByTag("DesserSettingDialogFragment") != null);
            View dialog = page.getSupportFragmentManager().findFragmentByTag("DesserSettingDialogFragment").getView();
            // opened 725 days ago: 5 of its 730 days are left
            Calendar opened = Calendar.getInstance();
            // The date is taken 725 days back. The picker takes a 1-based month, hence MONTH + 1,
            // because Calendar months start at 0.
            opened.add(Calendar.DAY_OF_YEAR, -725);
            ((YearMonthDayPicker) dialog.findViewById(R.id.tpDresserDecap)).setSelectedDate(
                    opened.get(Calendar.YEAR), opened.get(Calendar.MONTH) + 1, opened.get(Calendar.DAY_OF_MONTH));
            tap(dialog.findViewById(R.id.tvDresserSettingConfirm));
            // Confirming sends the date, and the backend then records entry 505 with status 2. The
            // row shows 5 days left, since 730 − 725 = 5.
            MineTestSupport.await(() -> DresserTestSupport.entry(1, 505).get("status").getAsInt() == 2);
            MineTestSupport.await(() -> {
                layout(page);
                return findText(root, "剩余5天") != null;
            });
            // now about to expire, with the cleanser
            ((ViewPager) page.findViewById(R.id.vp_beauty_dresser_items)).setCurrentItem(1, false);
            // The makeup page is selected again before filtering. The 即将失效 filter must now keep
            // the lipstick, which is 5 days from expiry.
            layout(page);
            tap(findText(root, "即将失效"));
            layout(page);
            assertNotNull(findText(root, "奥瑞丝绒口红"));
        } finally {
            DresserTestSupport.restoreEntries(kept);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theOpenDateDialogKeepsItsCosmeticWhenTheScreenTurns() throws Exception {
        PlanTestSupport.signIn(1, "token-lina");
        // A plain activity launches the screen so that its intent can be read back and used to
        // build a controller. The controller is what allows recreate below.
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        TorroTiaActivity.start(from);
        ActivityController<TorroTiaActivity> screen = Robolectric.buildActivity(TorroTiaActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        MineTestSupport.await(() -> {
            layout(screen.get());
            return findText(screen.get().getWindow().getDecorView(), "青禾氨基酸洁面") != null;
        });
        // the cleanser was opened 170 days ago: its open button shows that day
        tap(rowOf(findText(screen.get().getWindow().getDecorView(), "青禾氨基酸洁面")).findViewById(R.id.tv_dresser_item_decamp_icon));
        // The picker opens on the cleanser's stored open day. Its year-month-day string is kept
        // for comparison after the rebuild.
        YearMonthDayPicker picker = settingDialog(screen.get()).getView().findViewById(R.id.tpDresserDecap);
        String opened = picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay();

        // turned: the system rebuilds the screen and the dialog, which still shows that day and closes on cancel
        screen.recreate();
        // After recreate, screen.get() is the new activity instance, so the dialog is looked up
        // again in that instance's fragment manager.
        View dialog = settingDialog(screen.get()).getView();
        picker = dialog.findViewById(R.id.tpDresserDecap);
        assertEquals(opened, picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
        // Dismissal completes only when the main looper runs, so the wait advances the looper 100
        // ms per poll until the tag is gone.
        dialog.findViewById(R.id.tvDresserSettingCancel).performClick();
        MineTestSupport.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return screen.get().getSupportFragmentManager().findFragmentByTag("DesserSettingDialogFragment") == null;
        });
    }

    /**
     * Waits for the tagged fragment, then returns it. It is used both before and after the
     * rebuild, so each lookup goes to the current activity.
     */
    private static android.support.v4.app.Fragment settingDialog(TorroTiaActivity page) throws Exception {
        MineTestSupport.await(() -> page.getSupportFragmentManager().findFragmentByTag("DesserSettingDialogFragment") != null);
        return page.getSupportFragmentManager().findFragmentByTag("DesserSettingDialogFragment");
    }

    @Test
    public void anEmptyDresserInvitesToAddCosmetics() throws Exception {
        // User 2 has no dresser entries, so the screen hides the pager and leaves the add button
        // showing.
        PlanTestSupport.signIn(2, "token-marek");
        final TorroTiaActivity page = MineTestSupport.start(TorroTiaActivity.class, TorroTiaActivity::start);
        final View add = page.findViewById(R.id.tv_add_to_beauty_dressing);
        // the add button shows from the layout on: wait for the answer that hides the pager
        MineTestSupport.await(() -> page.findViewById(R.id.vp_beauty_dresser_items).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, add.getVisibility());
        // Tapping add starts DresserSearchActivity, which is read from the next started intent.
        tap(add);
        assertEquals(DresserSearchActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
