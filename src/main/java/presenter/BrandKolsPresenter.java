/*
 * Loads a fixed brand's KOLs in pages through one home-service call used three ways: first load,
 * refresh and load-more. The three differ only in which view callbacks receive the result. The
 * brand id is fixed at construction, while the page and page size come from the caller on each
 * call. The has-next flag is RetrofitPageUtil.hasEnoughItems of the returned list against the
 * requested page size. Following a KOL goes through the account service; on success it is
 * broadcast on the default EventBus before the view is told.
 */
package presenter;

import com.renvozo.nortadex.data.http.AccountService;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitPageUtil;
import com.renvozo.nortadex.home.item.bean.KOLUserVO;

import java.util.List;

import app.request.RequestManager;
import events.FollowChangedEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Pages through the KOLs of a brand and follows one of them. A page as long as the page size
 * means there may be a next one.
 */
public class BrandKolsPresenter extends RequestManager {

    private final BrandKolsView view;
    /**
     * Set once in the constructor; every page request is for this brand.
     */
    private final long brandId;

    public BrandKolsPresenter(BrandKolsView view, long brandId) {
        this.view = view;
        this.brandId = brandId;
    }

    /**
     * The caller picks the page number; this presenter does not track which page comes next.
     */
    public void loadFirstPage(int page, final int pageSize) {
        enqueue(ApiClient.getHomeService().getBrandKols(brandId, page, pageSize), new ResponseCallback<List<KOLUserVO>>() {
            @Override
            public void onResult(List<KOLUserVO> list, RetrofitException e) {
                if (e != null) {
                    view.onLoadFailed(e);
                } else {
                    view.onFirstPageLoaded(list, RetrofitPageUtil.hasEnoughItems(list, pageSize));
                }
            }
        });
    }

    public void refresh(int page, final int pageSize) {
        enqueue(ApiClient.getHomeService().getBrandKols(brandId, page, pageSize), new ResponseCallback<List<KOLUserVO>>() {
            @Override
            public void onResult(List<KOLUserVO> list, RetrofitException e) {
                if (e != null) {
                    view.onRefreshFailed(e);
                } else {
                    view.onRefreshed(list, RetrofitPageUtil.hasEnoughItems(list, pageSize));
                }
            }
        });
    }

    /**
     * Same request as the other two loaders; keeping the page number in step between calls is the
     * caller's job.
     */
    public void loadMore(int page, final int pageSize) {
        enqueue(ApiClient.getHomeService().getBrandKols(brandId, page, pageSize), new ResponseCallback<List<KOLUserVO>>() {
            @Override
            public void onResult(List<KOLUserVO> list, RetrofitException e) {
                if (e != null) {
                    view.onMoreLoadFailed(e);
                } else {
                    view.onMoreLoaded(list, RetrofitPageUtil.hasEnoughItems(list, pageSize));
                }
            }
        });
    }

    /**
     * kolUserId is final so the callback can put it both in the event and in the view call.
     */
    public void follow(final long kolUserId) {
        enqueue(ApiClient.getAccountService().followUser(new AccountService.UserFollowBody(kolUserId)), new ResponseCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException e) {
                if (e != null) {
                    // Only the message reaches the view on a follow failure, whereas the loaders
                    // pass the whole exception.
                    view.onFollowFailed(e.getMessage());
                } else {
                    // Other subscribers learn the user is now followed (true) from this event,
                    // which is posted before onFollowSuccess is called.
                    EventBus.getDefault().post(new FollowChangedEvent(kolUserId, true));
                    view.onFollowSuccess(kolUserId);
                }
            }
        });
    }

    public interface BrandKolsView {
        void onFirstPageLoaded(List<KOLUserVO> kolUserVOs, boolean hasNext);

        void onLoadFailed(RetrofitException e);

        void onRefreshed(List<KOLUserVO> kolUserVOs, boolean hasNext);

        void onRefreshFailed(RetrofitException e);

        void onMoreLoaded(List<KOLUserVO> kolUserVOs, boolean hasNext);

        void onMoreLoadFailed(RetrofitException e);

        void onFollowSuccess(long kolUserId);

        void onFollowFailed(String message);
    }
}
