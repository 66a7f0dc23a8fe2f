/*
 * Signs user 1 in through MineTestSupport before each test, then calls the presenters and waits on
 * their view callbacks. ItemDetailPresenter reports into Screen, and only Screen's bought and
 * failure fields are read. The recommendations test does not use Screen. It builds an
 * ItemBriefPresenter with an anonymous view that collects each list it is shown.
 */
package presenter;

import static com.renvozo.nortadex.mine.MineTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.order.bean.ConfirmTradeOrderVO;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The item screen's rules against the backend stand-in (the screen itself: ItemDetailActivityTest):
 * a SKU out of stock is refused; the recommendations under a page leave out the items the page is
 * about.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemDetailPresenterTest {

    /**
     * A fresh Screen per test instance; the recommendations test does not use it.
     */
    private final Screen screen = new Screen();
    private ItemDetailPresenter presenter;

    @Before
    public void setUp() {
        MineTestSupport.signIn(1, "token-lina");
        presenter = new ItemDetailPresenter(screen);
    }

    @Test
    public void aSkuOutOfStockIsRefused() throws Exception {
        presenter.submitSku(11, 112, 1, true, null);
        // Waits for either outcome, so an unexpected success fails on assertNull instead of
        // leaving the wait unmet.
        await(() -> screen.bought != null || screen.failure != null);
        assertNull(screen.bought);
        // failure can be set by onItemDetailFailed, onCollectFailed or onSubmitSkuFailed; the
        // expected text ties it to the stock refusal.
        assertEquals("库存不足", screen.failure);
    }

    @Test
    public void recommendationsLeaveOutTheItemsThePageIsAbout() throws Exception {
        // Each showItems call appends one list; only the first is checked.
        final List<List<ItemBrief>> shown = new ArrayList<>();
        ItemBriefPresenter recommend = new ItemBriefPresenter(new ItemBriefPresenter.RefundFinalStatusView() {
            public void onItemsLoadFailed(RetrofitException e) {
            }

            public void showItems(List<ItemBrief> items) {
                shown.add(items);
            }
        });
        // The page is about item 11, so no recommended item may carry id 11.
        recommend.loadItems(Collections.singletonList(11L));
        await(() -> !shown.isEmpty());
        // The list must not be empty, otherwise the loop below would pass without checking
        // anything.
        assertFalse(shown.get(0).isEmpty());
        for (ItemBrief item : shown.get(0)) {
            assertTrue(item.getId() != 11);
        }
    }

    /** The item screen as the presenter sees it. */
    static class Screen implements ItemDetailPresenter.ItemDetailView {
        ConfirmTradeOrderVO bought;
        String failure;

        public void onItemDetailLoaded(com.renvozo.nortadex.home.item.bean.ItemDetailVO detail) {
        }

        public void onItemDetailFailed(String throwable) {
            failure = throwable;
        }

        public void onCollectChanged(boolean isCollect) {
        }

        public void onCollectFailed(RetrofitException e) {
            // Keeps only the exception's message, so this failure and the String-based ones share
            // one field.
            failure = e.getMessage();
        }

        public void onAddStockSuccess() {
        }

        public void onAddStockFailed(String message) {
        }

        public void onSubmitSkuSuccess(boolean buyNow, ConfirmTradeOrderVO vo) {
            bought = vo;
        }

        public void onSubmitSkuFailed(boolean buyNow, String message) {
            failure = message;
        }
    }
}
