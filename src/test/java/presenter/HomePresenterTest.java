/*
 * Starts BackendServer, sets up ApiClient with a NortadexRetrofitDelegate built on the test
 * application, and gives HomePresenter a Feed to report into. The presenter answers
 * asynchronously. refresh answers through onTopicsLoaded, which sets topics and firstPage in one
 * call, and loadPage answers through onRecommendLoaded, which echoes the page index. Each await is
 * given a condition on Feed's fields, so the asserts that follow read values a callback has
 * already set.
 */
package presenter;

import static com.renvozo.nortadex.mine.MineTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.renvozo.businessbase.app.NortadexRetrofitDelegate;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.bean.ConversationVO;
import com.renvozo.nortadex.home.bean.HomeRecommendVO;
import com.renvozo.nortadex.home.bean.HotRecommendVO;
import com.renvozo.nortadex.home.bean.ProductContentModel;
import com.renvozo.nortadex.home.bean.PromotionVO;
import com.renvozo.nortadex.home.bean.TopicBean;
import com.renvozo.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The home feed's paging against the backend stand-in (the tab itself: HomeFragmentTest): page 1
 * comes with the editors' topics, later pages go on through posts and then subjects.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {

    /**
     * One Feed per test instance; setUp hands it to the presenter it builds.
     */
    private final Feed feed = new Feed();
    private HomePresenter presenter;

    @Before
    public void setUp() {
        // Runs before each test: the server and ApiClient are set up before the presenter that
        // will call them is built.
        BackendServer.start();
        ApiClient.init(new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication()));
        presenter = new HomePresenter(feed);
    }

    @Test
    public void firstPageBringsTopicsThenPagesGoOnThroughPostsAndSubjects() throws Exception {
        // The argument 3 matches the three items the first page is expected to hold.
        presenter.refresh(3, false);
        // Only onTopicsLoaded sets firstPage, so this waits for the refresh answer; topics arrive
        // in the same call.
        await(() -> feed.firstPage != null);
        assertEquals(2, feed.topics.size());
        assertEquals(3, feed.firstPage.size());
        // The first entry is expected to be a product carrying its author and at least one detail.
        HotRecommendVO newest = feed.firstPage.get(0);
        assertTrue(newest.isProductType());
        assertNotNull(newest.getProductVO().getUserBriefVO());
        assertTrue(newest.getProductVO().getProductDetailVOs().size() > 0);

        // Page 2 with the same second argument, 3. onRecommendLoaded passes the page back, and it
        // is checked as nextPageIndex.
        presenter.loadPage(2, 3);
        await(() -> feed.nextPage != null);
        assertEquals(2, feed.nextPageIndex);
        // The last item of page 2 must be a subject, which shows the feed has gone on past posts
        // into subjects.
        HotRecommendVO last = feed.nextPage.get(feed.nextPage.size() - 1);
        assertTrue(last.isSubjectType());
        assertNotNull(last.getSubjectVO().getConverTitle());
    }

    /** The home tab as the presenter sees it: what it was told. */
    static class Feed implements HomePresenter.HomeView {
        /**
         * Set together with firstPage by onTopicsLoaded; that callback's page argument is ignored.
         */
        List<TopicBean> topics;
        List<HotRecommendVO> firstPage;
        List<HotRecommendVO> nextPage;
        /**
         * Page index from the latest onRecommendLoaded; it stays 0 until that callback fires.
         */
        int nextPageIndex;

        public void onTopicsLoaded(int page, List<TopicBean> topicBeans, List<HotRecommendVO> models) {
            topics = topicBeans;
            firstPage = models;
        }

        public void onRecommendLoaded(int page, List<HotRecommendVO> modelList) {
            nextPageIndex = page;
            nextPage = modelList;
        }

        /**
         * Failures are dropped here, so a failing call leaves firstPage or nextPage null and the
         * matching await condition stays false.
         */
        public void onRecommendFailed(int page, RetrofitException e) {
        }

        public void onLoadFailed(int page, String message) {
        }

        public void onProductItemsLoaded(ProductContentModel model, List<ItemBrief> items) {
        }

        public void onTextLoaded(String text) {
        }

        public void onHomeRecommendLoaded(List<HomeRecommendVO> list) {
        }

        public void onHomeError(String errorMessage) {
        }

        public void onConversationsLoaded(List<ConversationVO> list) {
        }

        public void onConversationError(String errorMessage) {
        }

        public void onPromotionLoaded(PromotionVO vo) {
        }

        public void showPromotionPopup(PromotionVO vo, ImageAware img) {
        }
    }
}
