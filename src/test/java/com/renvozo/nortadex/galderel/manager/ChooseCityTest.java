/*
 * Opens the city chooser signed in as user 1 with no saved city, then checks through
 * GaldeRelConstants what the screen keeps after a click. Clicks are made on a hot city, a search
 * row and the located row. setUp gives each test a fresh activity. Search results are read from a
 * RecyclerView that is laid out again on every lookup. The location-settings path is followed
 * through the latest dialog and then the next started intent.
 */
package com.renvozo.nortadex.galderel.manager;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.SkinTestSupport;
import com.renvozo.nortadex.galderel.manager.activity.BeautyChooseCityActivity;
import com.renvozo.nortadex.galderel.manager.constant.GaldeRelConstants;
import com.renvozo.nortadex.mine.MineTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing the city of the skin-care home page's weather against the backend
 * stand-in: a hot city or a search result is kept as the chosen city and the screen closes; a
 * search without a match says so and keeps nothing; without a located city the located row
 * offers the location settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityTest {

    private BeautyChooseCityActivity page;

    @Before
    public void setUp() throws Exception {
        SkinTestSupport.signIn(1, "token-lina");
        // Clearing the saved city first makes getLocationChose return null at the start. The
        // asserts on it then see only what this test chose.
        GaldeRelConstants.saveLocationChose(null);
        page = MineTestSupport.start(BeautyChooseCityActivity.class, BeautyChooseCityActivity::start);
    }

    /**
     * The list is laid out on each call because the adapter refills after every text change, and
     * holder lookups return null until a layout has run.
     */
    private RecyclerView results() {
        return SkinTestSupport.laidOut((RecyclerView) page.findViewById(R.id.rv_beauty_city_search));
    }

    @Test
    public void aHotCityIsKeptAsTheChosenCity() throws Exception {
        final GridView hot = page.findViewById(R.id.gv_beauty_city_hot);
        MineTestSupport.await(() -> hot.getAdapter().getCount() == 2);
        assertEquals("上海", ((TextView) hot.getAdapter().getView(0, null, hot)).getText().toString());
        // Clicks the second hot city, not the first one whose title was just checked. The adcode
        // 110101 asserted next therefore shows that the clicked position is the one kept.
        hot.performItemClick(hot.getAdapter().getView(1, null, hot), 1, 1);
        assertEquals("110101", GaldeRelConstants.getLocationChose().getAdcode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aSearchResultIsKeptAndASearchWithoutMatchKeepsNothing() throws Exception {
        EditText search = page.findViewById(R.id.et_beauty_city_search);
        search.setText("乌有");
        MineTestSupport.await(() -> results().getAdapter().getItemCount() == 1
                && results().findViewHolderForAdapterPosition(0) != null
                && "无结果".equals(((TextView) results().findViewHolderForAdapterPosition(0).itemView).getText().toString()));
        // Clicking the no-match row must leave the saved city null.
        results().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(GaldeRelConstants.getLocationChose());

        // The same field takes the new query. The wait checks the first row's prefix so that a
        // stale row from the earlier search is not read.
        search.setText("杭州");
        MineTestSupport.await(() -> results().findViewHolderForAdapterPosition(0) != null
                && ((TextView) results().findViewHolderForAdapterPosition(0).itemView).getText().toString().startsWith("西湖区"));
        assertEquals("西湖区，杭州，浙江", ((TextView) results().findViewHolderForAdapterPosition(0).itemView).getText().toString());
        results().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("330106", GaldeRelConstants.getLocationChose().getAdcode());
        assertTrue(page.isFinishing());

        // emptying the box shows the located and hot cities again
        search.setText("");
        // Checked without await, right after the box is emptied.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_beauty_city_default).getVisibility());
    }

    @Test
    public void withoutALocatedCityTheLocationSettingsAreOffered() {
        TextView located = page.findViewById(R.id.tv_beauty_city_located);
        // With no saved city and no located one, the located row shows 定位失败.
        assertEquals("定位失败", located.getText().toString());
        located.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_set_now).performClick();
        // The set-now button in the dialog leads to the system location settings, and
        // getNextStartedActivity returns that intent.
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
    }
}
