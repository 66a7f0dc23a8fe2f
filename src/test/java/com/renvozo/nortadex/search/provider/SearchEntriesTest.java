/*
 * Drives the two search entry points under Robolectric: a search deep link handed to
 * StartupActivity, and the ingredient cell in the skin tab's grid. Robolectric records started
 * activities instead of launching them, so each step builds the launching activity, reads its next
 * started intent from the shadow, and builds the target activity from that intent. Search and
 * ingredient results arrive asynchronously, so checks wait on conditions through
 * MineTestSupport.await. The posts helper reaches into the results view and returns the adapter
 * that holds only the posts.
 */
package com.renvozo.nortadex.search.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshWaterFallView;
import com.renvozo.nortadex.galderel.SkinTestSupport;
import com.renvozo.nortadex.galderel.manager.fragment.GaldeRelFragmentV2;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.search.activity.IngredientSearchActivity;
import com.renvozo.nortadex.search.activity.SearchMainActivity;
import com.renvozo.nortadex.startup.MainActivity;
import com.renvozo.nortadex.startup.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The search provider's entries: the /search link opens the results of its word, and the skin
 * tab's 查成分 cell the ingredient search, which finds the ingredients by name.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchEntriesTest {

    @Test
    public void theSearchLinkShowsThePostsOfItsWord() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        // The query parameter is the search word; the page is expected to show exactly one post
        // for it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mallapp://wap.mall.example/search?query=serum"));
        Activity startup = Robolectric.buildActivity(StartupActivity.class, link).setup().get();
        // This is the intent StartupActivity started for the link, and the search page is built
        // from it by hand below.
        Intent page = shadowOf(startup).getNextStartedActivity();
        assertEquals(SearchMainActivity.class.getName(), page.getComponent().getClassName());
        SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class, page).setup().get();
        // posts returns null until the results view is in the layout, so the null check must come
        // before getCount.
        MineTestSupport.await(() -> posts(search) != null && posts(search).getCount() == 1);
        // The single result is cast to ProductVO, and its id must be 102.
        assertEquals(102, ((ProductVO) posts(search).getItem(0)).getId());
    }

    @Test
    public void theIngredientCellFindsIngredientsByName() throws Exception {
        SkinTestSupport.signIn(1, "token-lina");
        // A plain activity serves only as the context the home provider launches the main page
        // from; its recorded start then builds MainActivity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleServiceManager.getHomeProvider().launchMainPageForSkinManager(from);
        // The controller is kept so the screen can be paused, stopped and destroyed at the end of
        // the test.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        MainActivity main = screen.get();
        GaldeRelFragmentV2 tab = (GaldeRelFragmentV2) main.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(MainActivity.TAB_SKIN));
        ViewGroup grid = tab.getView().findViewById(R.id.gridLayout);
        // The grid fills asynchronously; the scan below runs only once all 10 cells are present.
        MineTestSupport.await(() -> grid.getChildCount() == 10);
        // Every cell whose view tree holds the text is clicked; withText returns null for cells
        // without it.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (MineTestSupport.withText(grid.getChildAt(i), "查成分") != null) {
                grid.getChildAt(i).performClick();
            }
        }
        // The fragment starts the page through its host, so the start is recorded on
        // MainActivity's shadow.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(IngredientSearchActivity.class.getName(), page.getComponent().getClassName());
        IngredientSearchActivity ingredients = Robolectric.buildActivity(IngredientSearchActivity.class, page).setup().get();
        ((EditText) ingredients.findViewById(R.id.et_ingredient_search)).setText("水杨");
        ingredients.findViewById(R.id.tv_ingredient_search).performClick();
        ListView list = ingredients.findViewById(R.id.lv_ingredient_search);
        MineTestSupport.await(() -> list.getAdapter().getCount() == 1);
        // The ingredient list's adapter items are plain strings.
        assertEquals("水杨酸", list.getAdapter().getItem(0));
        // the skin tab stays on EventBus until it is destroyed: a later test's sign-in or sign-out would
        // reload it, and the answers would reach the main looper during the test after that one
        screen.pause().stop().destroy();
    }

    /**
     * Returns null while the results view has not been inflated yet. When a ListView has header or
     * footer views it wraps its adapter in a HeaderViewListAdapter, whose count includes them. For
     * example, with one header and one post the wrapper counts 2 and the wrapped adapter 1, so
     * unwrapping lets callers count and index posts alone.
     */
    private static ListAdapter posts(Activity activity) {
        View list = activity.findViewById(R.id.ptr_search_result_content_list);
        if (list == null) {
            return null;
        }
        // The pull-refresh view's container is cast to a ListView to reach its adapter.
        ListAdapter adapter = ((ListView) ((PullRefreshWaterFallView) list).getContainerView()).getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
