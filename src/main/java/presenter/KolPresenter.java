/*
 * Asks the account service for pages of a user's hired KOLs and for the removal of one, and hands
 * each answer to the KolView on its own callback. No paging state is kept: the caller passes page
 * and pageSize on every call and picks loadKols for a fresh list or loadMoreKols to append. Each
 * request goes through the inherited enqueue, and both loaders take the next-page flag from
 * RetrofitPageUtil.hasEnoughItems on the returned list.
 */
package presenter;

import com.renvozo.nortadex.data.bean.item.DeleteUserKolBody;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitPageUtil;
import com.renvozo.nortadex.mine.bean.UserKol;

import java.util.List;

import app.request.RequestManager;
import retrofit2.Call;

/**
 * Pages through the KOLs a brand has hired, and removes one. A page shorter than the page size is
 * the last one.
 */
public class KolPresenter extends RequestManager {

    public interface KolView {
        void onKolsLoaded(List<UserKol> kols, boolean hasNextPage);

        void onLoadFailed(RetrofitException e);

        void onMoreKolsLoaded(List<UserKol> kols, boolean hasNextPage);

        void onLoadMoreFailed(String errMsg);

        void onDeleteSucceeded(long kolId);

        void onDeleteFailed(String errMsg);
    }

    private final KolView view;

    public KolPresenter(KolView view) {
        this.view = view;
    }

    /**
     * pageSize is final so that the callback can reuse it to judge whether the returned list
     * filled the page.
     */
    public void loadKols(int page, final int pageSize) {
        Call call = ApiClient.getAccountService().getUserKols(page, pageSize);
        enqueue(call, new ResponseCallback<List<UserKol>>() {
            @Override
            public void onResult(List<UserKol> kols, RetrofitException e) {
                if (e == null) {
                    view.onKolsLoaded(kols, RetrofitPageUtil.hasEnoughItems(kols, pageSize));
                } else {
                    // A first-page failure gives the view the whole exception, while loadMoreKols
                    // passes only its message, which may be null.
                    view.onLoadFailed(e);
                }
            }
        });
    }

    public void loadMoreKols(int page, final int pageSize) {
        Call call = ApiClient.getAccountService().getUserKols(page, pageSize);
        enqueue(call, new ResponseCallback<List<UserKol>>() {
            @Override
            public void onResult(List<UserKol> kols, RetrofitException e) {
                if (e == null) {
                    view.onMoreKolsLoaded(kols, RetrofitPageUtil.hasEnoughItems(kols, pageSize));
                } else {
                    view.onLoadMoreFailed(e.getMessage());
                }
            }
        });
    }

    public void deleteKol(final UserKol kol) {
        // kol must not be null, because its user id goes into the request body here and is read
        // again on success.
        Call call = ApiClient.getAccountService().deleteUserKol(new DeleteUserKolBody(kol.getKolUserId()));
        enqueue(call, new ResponseCallback<Object>() {
            @Override
            public void onResult(Object result, RetrofitException e) {
                if (e == null) {
                    // The echoed id lets the view drop the matching row without reloading.
                    view.onDeleteSucceeded(kol.getKolUserId());
                } else {
                    view.onDeleteFailed(e.getMessage());
                }
            }
        });
    }
}
