/*
 * Robolectric test that walks from the skin tab to the care schemes of the signed-in user's latest
 * report. It uploads a report with two problem codes, then edits the backend store directly: it
 * replaces items 931 to 933 and appends their ids to the first category of scheme 1. From
 * MainActivity's skin tab it waits for the header grid's scheme cell, follows its intent into the
 * scheme screen, and checks the tabs, the first scheme page's texts and goods strip, the "more"
 * list, another category and an ingredient's web page. Each wait collects texts from a freshly
 * laid-out list, since the content arrives asynchronously.
 */
package com.renvozo.nortadex.galderel.beautyreportv2;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.webview.WebviewActivity;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshVLayoutRecyclerView;
import com.renvozo.nortadex.galderel.SkinTestSupport;
import com.renvozo.nortadex.galderel.manager.fragment.GaldeRelFragmentV2;
import com.renvozo.nortadex.galderel.manager.viewholder.GaldeRelHeaderViewHolder;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.BeautyAnalysisParam;
import com.renvozo.nortadex.galderel.schemedetail.LanvaVoReportSchemeActivity;
import com.renvozo.nortadex.galderel.schemedetail.LanvaVoReportSchemeRecommendActivity;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.startup.MainActivity;
import com.renvozo.stubserver.BackendServer;
import com.renvozo.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import beauty.scheme.report.SchemeTabPagerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The care schemes of a report, as the skin tab's "护肤方案" cell opens them for the signed-in user's
 * latest report: one tab a problem found, the cell's problem selected; a scheme's page shows the
 * abilities it works on, its care categories with the selected one's ingredients and goods (five,
 * then "more", which lists them all) and its discussion; another category shows its own; an
 * ingredient opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemePagesTest {

    @Test
    public void theSkinTabOpensTheReportsSchemes() throws Exception {
        // SkinTestSupport.signIn also initialises RetrofitManager again and saves the user's
        // profile into AccountManager.
        SkinTestSupport.signIn(2, "token-marek");
        // Marek's detection found blackheads and acne; the cleansing category recommends three more goods
        BeautyAnalysisParam analysis = new BeautyAnalysisParam();
        analysis.faceUrl = "http://127.0.0.1/img/skin/scheme.jpg";
        // No skin age is set here; only the two problem codes are given.
        analysis.skinQuestions = new ArrayList<>();
        for (String code : new String[]{"ht", "dd"}) {
            BeautyAnalysisParam.SkinQuestion question = new BeautyAnalysisParam.SkinQuestion();
            question.code = code;
            analysis.skinQuestions.add(question);
        }
        RetrofitServices.getPrimaryService().uploadSkinReport(analysis).execute();
        Store store = BackendServer.store();
        // The ids appended below go into this array, and the later checks expect them in the
        // category, so the test relies on the array belonging to the stored scheme row.
        JsonArray cleansing = store.find("skinSchemes", 1).getAsJsonArray("categories").get(0).getAsJsonObject().getAsJsonArray("items");
        for (long id = 931; id <= 933; id++) {
            final long item = id;
            // Any row with the same id is removed first, so each id ends up with exactly one row.
            store.table("items").removeIf(row -> row.get("id").getAsLong() == item);
            store.insert("items", new JsonParser().parse("{\"id\":" + id + ",\"brandId\":1,\"name\":\"Clear Pore " + id
                    + "\",\"showPicPath\":\"img/i11.png\",\"salePrice\":99.0,\"skus\":[]}").getAsJsonObject());
            // Appended only when absent, so the category never lists a good twice; the parsed
            // number is the JsonElement that contains compares with.
            if (!cleansing.contains(new JsonParser().parse(String.valueOf(id)))) {
                cleansing.add(id);
            }
        }

        MainActivity main = MineTestSupport.start(MainActivity.class,
                from -> ModuleServiceManager.getHomeProvider().launchMainPageForSkinManager(from));
        // The tab fragment is looked up by the tag MainActivity gives it, TAB_SKIN as a string.
        GaldeRelFragmentV2 tab = (GaldeRelFragmentV2) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(MainActivity.TAB_SKIN));
        final ViewGroup grid = tab.getView().findViewById(R.id.head).findViewById(R.id.gridLayout);
        // The grid must hold ten cells, one of them the scheme cell, and that cell must show one
        // of the uploaded problems before it is clicked.
        MineTestSupport.await(() -> grid.getChildCount() == 10 && schemeCell(grid) != null
                && SkinReportTest.texts(schemeCell(grid), new ArrayList<>()).stream().anyMatch(t -> t.contains("Blackheads") || t.contains("Acne")));
        schemeCell(grid).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(LanvaVoReportSchemeActivity.class.getName(), opened.getComponent().getClassName());
        // The code extra names the problem the cell chose; the tab assert expects position 0 for
        // ht and 1 otherwise.
        String shown = opened.getStringExtra("code");

        LanvaVoReportSchemeActivity schemes = Robolectric.buildActivity(LanvaVoReportSchemeActivity.class, opened).setup().get();
        final TabLayout tabs = schemes.findViewById(R.id.tab_scheme);
        // One tab per uploaded code, the ht scheme first.
        MineTestSupport.await(() -> tabs.getTabCount() == 2);
        assertEquals("黑头护理", tabs.getTabAt(0).getText().toString());
        assertEquals("痘痘护理", tabs.getTabAt(1).getText().toString());
        assertEquals("ht".equals(shown) ? 0 : 1, tabs.getSelectedTabPosition());
        // Tab 0 is selected whatever the cell chose, so the page checks below are always on the
        // first scheme.
        tabs.getTabAt(0).select();

        final ViewPager pager = schemes.findViewById(R.id.vp_scheme);
        final RecyclerView[] page = new RecyclerView[1];
        MineTestSupport.await(() -> {
            SchemeTabPagerAdapter adapter = (SchemeTabPagerAdapter) pager.getAdapter();
            // The current fragment or its view may not exist yet, so the poll returns false until
            // both do; the RecyclerView is the container view inside the pull-refresh wrapper.
            if (adapter.getCurrentFragment() == null || adapter.getCurrentFragment().getView() == null) {
                return false;
            }
            page[0] = (RecyclerView) ((PullRefreshVLayoutRecyclerView) adapter.getCurrentFragment().getView()
                    .findViewById(R.id.rVMain)).getContainerView();
            List<String> texts = SkinReportTest.texts(SkinReportTest.laidOut(page[0]), new ArrayList<>());
            // The wait ends once one of the added goods and the discussion header are both bound,
            // so both the category and the discussion data have arrived.
            return texts.contains("Clear Pore 931") && texts.contains("黑头护理讨论区");
        });
        List<String> texts = SkinReportTest.texts(page[0], new ArrayList<>());
        // the ability the scheme works on, the share of reports that found blackheads
        assertTrue(texts.toString(), texts.contains("清洁力") && texts.contains("需要提升的肌肤能力"));
        assertTrue(texts.toString(), texts.contains("选择温和的清洁成分") && texts.contains("水杨酸"));
        // five of the six goods and "more"
        View more = page[0].findViewById(R.id.tv_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        // The strip's adapter holds five goods while "more" stays visible.
        assertEquals(5, ((RecyclerView) ((View) more.getParent()).findViewById(R.id.rv_list)).getAdapter().getItemCount());
        // the discussion: the posts of its topic (Morning routine), with the list's footer
        RecyclerView feed = page[0].findViewById(R.id.ptr_beauty_feed_list);
        // The expected count is the stored posts tagged with topic 1 plus one footer row: three
        // such posts mean the adapter must report 4.
        long posts = store.table("posts").stream().filter(p -> p.getAsJsonArray("topicIds").contains(new JsonParser().parse("1"))).count();
        MineTestSupport.await(() -> feed.getAdapter().getItemCount() == posts + 1);

        more.performClick();
        Intent all = shadowOf(schemes).getNextStartedActivity();
        LanvaVoReportSchemeRecommendActivity recommend = Robolectric.buildActivity(LanvaVoReportSchemeRecommendActivity.class, all).setup().get();
        final RecyclerView list = recommend.findViewById(R.id.rv_list);
        // The "more" screen is built from the intent the click queued and must bind six rows.
        MineTestSupport.await(() -> SkinTestSupport.laidOut(list).getChildCount() == 6);
        assertEquals("Aurel Hydra Serum", ((TextView) list.getChildAt(0).findViewById(R.id.tVName)).getText().toString());
        assertEquals("95", ((TextView) list.getChildAt(0).findViewById(R.id.tvMatchRate)).getText().toString());
        list.getChildAt(0).performClick();
        Intent product = shadowOf(recommend).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), product.getComponent().getClassName());
        // The first good opens the item page with id 11 under intent.key.item.id; the default 0
        // would mean the extra was missing.
        assertEquals(11, product.getLongExtra("intent.key.item.id", 0));

        // another category: its ingredients and its one good
        ViewGroup strip = ((View) MineTestSupport.withText(page[0], "护理步骤").getParent()).findViewById(R.id.rv_list);
        strip.getChildAt(1).performClick();
        MineTestSupport.await(() -> {
            List<String> now = SkinReportTest.texts(SkinReportTest.laidOut(page[0]), new ArrayList<>());
            // The wait also needs the first category's top good to be gone, so the page was
            // rebuilt for the new category rather than added to.
            return now.contains("烟酰胺") && now.contains("Qinghe Gentle Cleanser") && !now.contains("Aurel Hydra Serum");
        });

        // an ingredient: its page
        View ingredient = MineTestSupport.withText(page[0], "烟酰胺");
        ingredient.performClick();
        Intent ingredientPage = shadowOf(schemes).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), ingredientPage.getComponent().getClassName());
        // The ingredient opens in the web view at a URL ending in the ingredient page path with id
        // 3.
        assertTrue(ingredientPage.getStringExtra("intent.key.url").endsWith("/community/skin/steward/ingredient/page?id=3"));
    }

    /**
     * Returns the first grid child whose tag is PROBLEM_SCHEME, or null; the check uses ==, so the
     * tag must be that same constant object.
     */
    private static View schemeCell(ViewGroup grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).getTag() == GaldeRelHeaderViewHolder.Function.PROBLEM_SCHEME) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }
}
