/*
 * Fetches pages of KOLs that can be invited from the home service and sends one invitation,
 * reporting each outcome to a KolSearchView. loadFirstPage and loadMore send the same getKols
 * request and differ only in which view callbacks receive the answer, so the view knows whether to
 * replace or append. The caller tracks page numbers, and the presenter stores nothing besides the
 * view.
 */
package presenter;

import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitPageUtil;
import com.renvozo.nortadex.mine.bean.KolInviteBody;
import com.renvozo.nortadex.mine.bean.KolInvitationItem;

import java.util.List;

import app.request.RequestManager;
import retrofit2.Call;

/**
 * Pages through the KOLs a brand may invite, and sends an invitation with its message.
 */
public class KolSearchPresenter extends RequestManager {

    public interface KolSearchView {
        void onFirstPageLoaded(List<KolInvitationItem> list, boolean hasMore);

        void onFirstPageFailed(RetrofitException e);

        void onLoadMoreSuccess(List<KolInvitationItem> list, boolean hasMore);

        void onLoadMoreFailed(String errorMessage);

        void onSearchSuccess(List<KolInvitationItem> list);

        void onSearchFailed(String errorMessage);

        void onInviteSuccess(long userId);

        void onInviteFailed();
    }

    private final KolSearchView view;

    public KolSearchPresenter(KolSearchView view) {
        this.view = view;
    }

    public void loadFirstPage(int page, final int pageSize) {
        Call call = ApiClient.getHomeService().getKols(page, pageSize);
        enqueue(call, new ResponseCallback<List<KolInvitationItem>>() {
            @Override
            public void onResult(List<KolInvitationItem> list, RetrofitException e) {
                if (e == null) {
                    // hasMore is RetrofitPageUtil.hasEnoughItems of this list against the pageSize
                    // kept from the call.
                    view.onFirstPageLoaded(list, RetrofitPageUtil.hasEnoughItems(list, pageSize));
                } else {
                    view.onFirstPageFailed(e);
                }
            }
        });
    }

    public void loadMore(int page, final int pageSize) {
        Call call = ApiClient.getHomeService().getKols(page, pageSize);
        enqueue(call, new ResponseCallback<List<KolInvitationItem>>() {
            @Override
            public void onResult(List<KolInvitationItem> list, RetrofitException e) {
                if (e == null) {
                    view.onLoadMoreSuccess(list, RetrofitPageUtil.hasEnoughItems(list, pageSize));
                } else {
                    // On a later page only the message reaches the view, and getMessage may return
                    // null.
                    view.onLoadMoreFailed(e.getMessage());
                }
            }
        });
    }

    public void sendInvitation(final long kolUserId, String message) {
        // The request body pairs the KOL's user id with the message text as given, and the message
        // is not checked here.
        Call call = ApiClient.getHomeService().applyKolInvite(new KolInviteBody(kolUserId, message));
        enqueue(call, new ResponseCallback<Object>() {
            @Override
            public void onResult(Object result, RetrofitException e) {
                if (e == null) {
                    // kolUserId is captured so that the view can mark that one KOL as invited.
                    view.onInviteSuccess(kolUserId);
                } else {
                    // The failure carries no detail, because the exception is dropped before the
                    // view is told.
                    view.onInviteFailed();
                }
            }
        });
    }
}
