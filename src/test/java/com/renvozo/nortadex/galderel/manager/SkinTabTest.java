package com.renvozo.nortadex.galderel.manager;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.SkinTestSupport;
import com.renvozo.nortadex.galderel.manager.activity.BeautyChooseCityActivity;
import com.renvozo.nortadex.galderel.manager.constant.GaldeRelConstants;
import com.renvozo.nortadex.galderel.manager.fragment.GaldeRelFragmentV2;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyLocationVO;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.startup.MainActivity;
import com.renvozo.stubserver.BackendServer;
import com.renvozo.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.guide2.GuideSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The skin-care home page as a tab of the main screen, opened as the other modules
 * open it (IHomeProvider.launchMainPageForSkinManager), against the backend stand-in: the greeting,
 * the weather tip of the chosen city, the function grid, the plan the user runs, and the four feed
 * tabs, each listing its feed. A city chosen from the tip shows its weather when the
 * user comes back to the tab (BaseFragment.onResumeRefresh).
 */
@RunWith(RobolectricTestRunner.class)
public class SkinTabTest {

    @After
    public void forgetCity() {
        GaldeRelConstants.saveLocationChose(null);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int rows(GaldeRelFragmentV2 tab, int page) {
        View list = ((GaldeRelFragmentV2.FeedPagerAdapter) ((ViewPager) tab.getView().findViewById(R.id.view_pager))
                .getAdapter()).getItem(page).getView().findViewById(R.id.ptr_beauty_feed_list);
        RecyclerView.Adapter adapter = ((RecyclerView) list).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    @Test
    public void theSkinTabShowsTheStewardsDataAndItsFeeds() throws Exception {
        SkinTestSupport.signIn(1, "token-lina");
        BeautyLocationVO city = new BeautyLocationVO();
        city.setCity("上海");
        city.setAdcode("310101");
        GaldeRelConstants.saveLocationChose(city);

        final MainActivity main = MineTestSupport.start(MainActivity.class,
                from -> ModuleServiceManager.getHomeProvider().launchMainPageForSkinManager(from));
        assertEquals(MainActivity.TAB_SKIN, main.getCurrentTab());
        assertEquals(3, GuideSettings.getHostIndex());
        final GaldeRelFragmentV2 tab = (GaldeRelFragmentV2) main.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(MainActivity.TAB_SKIN));
        final View head = tab.getView().findViewById(R.id.head);

        MineTestSupport.await(() -> "Hi，Lina~".equals(text(head, R.id.tipsTitleTV)));
        assertEquals(10, ((ViewGroup) head.findViewById(R.id.gridLayout)).getChildCount());
        // Lina runs the hydration plan: today's plan instead of the recommended ones
        MineTestSupport.await(() -> head.findViewById(R.id.flipperPlan) != null
                && ((ViewGroup) head.findViewById(R.id.flipperPlan)).getChildCount() == 1);
        assertEquals("7天补水计划", text(head, R.id.planNameTV));
        // the city's weather (18°, cloudy, UV level 3, humidity 65%) leads the tip of its levels
        final ViewGroup tips = head.findViewById(R.id.tipsFlipper);
        MineTestSupport.await(() -> tips.getChildCount() == 2
                && text(tips.getChildAt(0), R.id.tip_flipper_item).startsWith("今日上海18°，多云且紫外线弱，湿度65%，紫外线不强"));
        assertEquals("换季了，补水这件事别偷懒。\n\n去看看 ", text(tips.getChildAt(1), R.id.tip_flipper_item));

        TabLayout tabs = tab.getView().findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("问答", tabs.getTabAt(3).getText().toString());
        // recommend: the posts, topics, questions and subjects of the stand-in (a first page of 20)
        Store store = BackendServer.store();
        int posts = store.table("posts").size();
        int topics = store.table("topics").size();
        int questions = store.table("questions").size();
        final int flows = Math.min(20, posts + topics + questions + store.table("subjects").size());
        MineTestSupport.await(() -> rows(tab, 0) == flows + 1);
        // notes: the posts; topics: the topics; Q&A: the questions (each list with its footer)
        int[] feeds = {Math.min(20, posts), Math.min(20, topics), Math.min(20, questions)};
        for (int page = 1; page < 4; page++) {
            tabs.getTabAt(page).select();
            final int shown = page;
            MineTestSupport.await(() -> rows(tab, shown) == feeds[shown - 1] + 1);
        }
    }

    @Test
    public void aCityChosenFromTheTipShowsItsWeatherBackOnTheTab() throws Exception {
        SkinTestSupport.signIn(1, "token-lina");
        GaldeRelConstants.saveLocationChose(null);
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ModuleServiceManager.getHomeProvider().launchMainPageForSkinManager(from);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        final ViewGroup tips = main.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(MainActivity.TAB_SKIN))
                .getView().findViewById(R.id.tipsFlipper);
        MineTestSupport.await(() -> tips.getChildCount() > 0
                && text(tips.getChildAt(0), R.id.tip_flipper_item).startsWith("还不知道你在哪个城市"));

        // the tip opens the city page; the city chosen there is kept and the page closes
        MineTestSupport.forgetLastClick();
        tips.getChildAt(0).findViewById(R.id.tip_flipper_item).performClick();
        main.pause().stop();
        BeautyChooseCityActivity page = Robolectric.buildActivity(BeautyChooseCityActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        final GridView hot = page.findViewById(R.id.gv_beauty_city_hot);
        MineTestSupport.await(() -> hot.getAdapter().getCount() == 2);
        hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
        assertTrue(page.isFinishing());

        // back on the tab, without a pull-to-refresh, the tip tells the chosen city's weather
        main.restart().start().resume();
        MineTestSupport.await(() -> tips.getChildCount() > 0
                && text(tips.getChildAt(0), R.id.tip_flipper_item).startsWith("今日上海18°"));
    }
}
