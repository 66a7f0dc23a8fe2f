/*
 * Runs TabCollegeFragment's article list against the local BackendServer. The test seeds the store
 * once, points ApiClient at the server, and hosts the fragment in a BaseActivity. It then follows
 * the list through its first page, paging to the end, a pull with no server and a pull with one.
 * ApiClient is initialised again after each change of server address, so each request goes where
 * the test intends. Helpers lay the list out at a fixed size, scroll it to its end and report it
 * idle, or fake a downward pull from the top.
 */
package com.zentera.trytry.index.fragment;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvozo.apputils.test.TestUtil;
import com.renvozo.businessbase.app.NortadexRetrofitDelegate;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.stubserver.BackendServer;
import com.renvozo.stubserver.Store;
import com.zentera.common.view.xrecyclerview.XRecyclerView;
import com.zentera.trytry.index.adapter.CollegeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The college's article list, made by TabCollegeFragment's own instantiate for one category and
 * shown as its pager shows it, against the stand-in's articles: a first page of 20, the rest once
 * the list comes to rest at its end; a pull with no backend tells why and keeps the list, and a
 * pull that is answered starts the list again from its first page.
 */
@RunWith(RobolectricTestRunner.class)
public class TabCollegeFragmentTest {

    /**
     * The one other article goes to category 42, so the list must filter it out.
     */
    private static final int CATEGORY = 41;

    @Test
    public void theArticlesOfACategoryPageAndStartAgainOnAPull() throws Exception {
        BackendServer.start();
        ApiClient.init(new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication()));
        Store store = BackendServer.store();
        // Seeding is skipped when category 41 already has articles, so the same store used again
        // keeps 25 rather than 50. Holding the store's lock makes the check and the inserts one
        // step.
        synchronized (store) {
            if (store.where("articles", "categoryId", CATEGORY).isEmpty()) {
                store.insert("articles", article(CATEGORY + 1, "Of another category"));
                for (int i = 1; i <= 25; i++) {
                    store.insert("articles", article(CATEGORY, "Article " + i));
                }
            }
        }
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The visible hint is set before the fragment is added, as a pager does for its current
        // page. commitNow adds it synchronously, so getView is available on the next line.
        TabCollegeFragment tab = TabCollegeFragment.Companion.instantiate(host, CATEGORY);
        tab.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        XRecyclerView list = tab.getView().findViewById(R.id.recyCollege);
        CollegeAdapter adapter = (CollegeAdapter) list.getAdapter();
        // 20 is the first page of the 25 articles.
        MineTestSupport.await(() -> adapter.getItemCount() == 20);
        assertEquals("Article 1", adapter.getList().get(0).getTitle());

        // Coming to rest at the end loads the remaining 5, for 25 in all.
        comeToRestAtItsEnd(list);
        MineTestSupport.await(() -> adapter.getItemCount() == 25);
        assertEquals("Article 25", adapter.getList().get(24).getTitle());

        // no backend answers at this port of this machine
        TestUtil.setSelectedEnv("http://127.0.0.1:9/");
        ApiClient.init(new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication()));
        // The pull fails: the toast must show the network-error text, and the 25 items must stay.
        pull(list);
        String noNetwork = host.getString(R.string.common_net_error);
        // The toast's text is read from the toast_text view inside the toast's own view.
        MineTestSupport.await(() -> ShadowToast.getLatestToast() != null
                && noNetwork.equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString()));
        assertEquals(25, adapter.getItemCount());

        // With the server running again, a pull reloads from the first page, so the count drops
        // from 25 to 20 and then pages back to 25.
        BackendServer.start();
        ApiClient.init(new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication()));
        pull(list);
        MineTestSupport.await(() -> adapter.getItemCount() == 20);
        comeToRestAtItsEnd(list);
        MineTestSupport.await(() -> adapter.getItemCount() == 25);
    }

    /**
     * An article holds only its category id and title.
     */
    private static JsonObject article(int categoryId, String title) {
        JsonObject article = new JsonObject();
        article.addProperty("categoryId", categoryId);
        article.addProperty("title", title);
        return article;
    }

    /**
     * Measures and lays out the list at exactly 1080x600 directly, so scrolling and touches act on
     * laid-out children.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
    }

    /**
     * scrollToPosition only records the target; the second layOut applies it. The idle state is
     * then reported by hand, because no real fling happened to report it. For a 20-item page the
     * target is index 19.
     */
    private static void comeToRestAtItsEnd(RecyclerView list) {
        layOut(list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layOut(list);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /**
     * From the top, a down at y 100 and an up at y 500 300 ms later: a 400 px drag downward with
     * no move events between.
     */
    private static void pull(RecyclerView list) {
        list.scrollToPosition(0);
        layOut(list);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 500, 500, 0));
    }
}
