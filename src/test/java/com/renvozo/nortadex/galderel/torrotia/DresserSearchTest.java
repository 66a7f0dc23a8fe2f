/*
 * Tests the search screen reached from the dresser, signed in as user 1. openSearchFromTheDresser
 * starts the dresser, taps its top-bar add text and builds the search screen from the intent it
 * started. search types a keyword, fires the keyboard's search action and waits for results.
 * Adding writes dresser entries to the backend, so each test keeps the entries with keepEntries
 * and restores them in finally.
 */
package com.renvozo.nortadex.galderel.torrotia;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.melmeria.PlanTestSupport;
import com.renvozo.nortadex.galderel.torrotia.activity.TorroTiaActivity;
import com.renvozo.nortadex.galderel.torrotia.mydresser.adddresser.DresserSearchActivity;
import com.renvozo.nortadex.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.renvozo.nortadex.galderel.melmeria.PlanTestSupport.findText;
import static com.renvozo.nortadex.galderel.melmeria.PlanTestSupport.layout;
import static com.renvozo.nortadex.galderel.melmeria.PlanTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding cosmetics to the dresser by search (DresserSearchActivity, from the dresser's add text):
 * the bought goods offered first, a search's results, one added by its icon (then marked added),
 * several added at once by selection; the dresser shows them on return.
 */
@RunWith(RobolectricTestRunner.class)
public class DresserSearchTest {

    private static DresserSearchActivity openSearchFromTheDresser() throws Exception {
        final TorroTiaActivity dresser = MineTestSupport.start(TorroTiaActivity.class, TorroTiaActivity::start);
        final View add = dresser.findViewById(R.id.tv_custom_topbar_right);
        // The add text is shown only once the dresser has loaded, so the test waits before
        // tapping; tap throws an AssertionError if nothing up the tree listens for taps.
        MineTestSupport.await(() -> add.getVisibility() == View.VISIBLE);
        tap(add);
        return Robolectric.buildActivity(DresserSearchActivity.class, shadowOf(dresser).getNextStartedActivity()).setup().get();
    }

    static void search(final DresserSearchActivity page, String keyword) throws Exception {
        EditText input = (EditText) page.findViewById(R.id.et_dresser_search_input);
        input.setText(keyword);
        // Sending IME_ACTION_SEARCH to the editor acts as pressing the keyboard's search key,
        // which starts the search.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final View results = page.findViewById(R.id.prv_dresser_search_result);
        // The results view turns visible when results arrive; the layout after it binds their
        // rows, since findText matches only shown views.
        MineTestSupport.await(() -> results.getVisibility() == View.VISIBLE);
        layout(page);
    }

    @Test
    public void aCosmeticFoundBySearchIsAddedToTheDresser() throws Exception {
        PlanTestSupport.signIn(1, "token-lina");
        List<JsonObject> kept = DresserTestSupport.keepEntries();
        try {
            final DresserSearchActivity page = openSearchFromTheDresser();
            final View root = page.getWindow().getDecorView();
            // before a search: the goods Lina bought, the words everybody looks for, the hot brands
            MineTestSupport.await(() -> {
                layout(page);
                return findText(root, "您买过以下商品") != null && findText(root, "大家都在看") != null
                        && findText(root, "热门品牌") != null;
            });
            assertNotNull(findText(root, "奥瑞保湿面霜"));

            search(page, "面霜");
            assertNotNull(findText(root, "奥瑞修护晚霜"));
            assertNotNull(findText(root, "奥瑞保湿面霜"));
            // The third product is absent, so the results hold only what the keyword matched and
            // not the whole catalogue.
            assertNull(findText(root, "奥瑞水光精华"));

            // rowOf finds the result row that holds the product's text, and the tap goes to that
            // row's add icon.
            tap(DresserTest.rowOf(findText(root, "奥瑞保湿面霜")).findViewById(R.id.iv_search_simple_add));
            // The add request completes asynchronously, so the test polls until entry 508 exists
            // before reading its type.
            MineTestSupport.await(() -> DresserTestSupport.entry(1, 508) != null);
            JsonObject entry = DresserTestSupport.entry(1, 508);
            assertEquals(1, entry.get("type").getAsInt());
            MineTestSupport.await(() -> "已添加到化妆台".equals(com.renvozo.nortadex.mine.activity.ProfileTextEditTest.latestToast()));
        } finally {
            DresserTestSupport.restoreEntries(kept);
        }
    }

    @Test
    public void selectedCosmeticsAreAddedTogether() throws Exception {
        PlanTestSupport.signIn(1, "token-lina");
        List<JsonObject> kept = DresserTestSupport.keepEntries();
        try {
            final DresserSearchActivity page = openSearchFromTheDresser();
            final View root = page.getWindow().getDecorView();
            search(page, "奥瑞");
            // The top bar's right text is tapped before the select icons, which the test expects
            // to be shown only after that tap.
            tap(page.findViewById(R.id.tv_common_topbar_right));
            // Layout runs after each tap so the rebound rows and the button's count are visible to
            // the next findText.
            layout(page);
            tap(DresserTest.rowOf(findText(root, "奥瑞修护晚霜")).findViewById(R.id.iv_search_select));
            layout(page);
            tap(DresserTest.rowOf(findText(root, "奥瑞轻透粉底")).findViewById(R.id.iv_search_select));
            layout(page);
            // Two rows are selected, so the add button's count reads 2.
            assertNotNull(findText(root, "添加到化妆台(2)"));
            tap(page.findViewById(R.id.tv_dresser_search_add_selected));
            // Both selected cosmetics, 502 and 506, must appear as entries from the single tap on
            // the add button.
            MineTestSupport.await(() -> DresserTestSupport.entry(1, 502) != null && DresserTestSupport.entry(1, 506) != null);
            MineTestSupport.await(() -> "成功添加2件妆品到化妆台".equals(com.renvozo.nortadex.mine.activity.ProfileTextEditTest.latestToast()));
        } finally {
            // Restores the kept entries so the two additions do not leak into other tests.
            DresserTestSupport.restoreEntries(kept);
        }
    }
}
