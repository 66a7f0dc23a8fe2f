/*
 * Three public loaders share one private load that tags each request with a mode. The mode picks
 * which pair of view callbacks answers, so the view can tell a first load, a refresh and an append
 * apart. The list type set through setType is read when each request is built, so it must be set
 * before loading; until then it is 0. Page numbers come from the caller, and the presenter keeps
 * no paging state. Accept and decline echo the invitation id back so the view can update that
 * entry.
 */
package presenter;

import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitPageUtil;
import com.renvozo.nortadex.mine.bean.BrandUserBrief;
import com.renvozo.nortadex.mine.bean.InvitationProcessBody;
import com.renvozo.nortadex.mine.bean.KolInvitationItem;

import java.util.List;

import app.request.RequestManager;
import retrofit2.Call;

/**
 * Pages through the KOL invitations sent or received (the list type), and accepts or declines a
 * received one. A page shorter than the page size is the last one.
 */
public class InvitationListPresenter extends RequestManager {

    public interface InvitationListView {
        void onFirstPageLoaded(List<KolInvitationItem> list, boolean hasMore);

        void onFirstPageFailed(RetrofitException e);

        void onRefreshSuccess(List<KolInvitationItem> list, boolean hasMore);

        void onRefreshFailed(RetrofitException e);

        void onLoadMoreSuccess(List<KolInvitationItem> list, boolean hasMore);

        void onLoadMoreFailed(RetrofitException e);

        void onAcceptSuccess(long inviteId);

        void onAcceptFailed();

        void onDeclineSuccess(long inviteId);

        void onDeclineFailed();

        void onBrandInfoLoaded(KolInvitationItem invite, BrandUserBrief user);

        void onBrandInfoFailed(RetrofitException e);
    }

    /**
     * Mode tags handed to load. MORE is the fallback branch, so any mode other than FIRST or
     * REFRESH is treated as an append.
     */
    private static final int FIRST = 0;
    private static final int REFRESH = 1;
    private static final int MORE = 2;

    private final InvitationListView view;
    /**
     * Sent as the list type with every invitation request; only setType changes it.
     */
    private int type;

    public InvitationListPresenter(InvitationListView view) {
        this.view = view;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void loadFirstPage(int page, int pageSize) {
        load(FIRST, page, pageSize);
    }

    public void refresh(int page, int pageSize) {
        load(REFRESH, page, pageSize);
    }

    public void loadMore(int page, int pageSize) {
        load(MORE, page, pageSize);
    }

    /**
     * page is passed through unchanged. pageSize is final because the callback needs it for
     * hasMore.
     */
    private void load(final int mode, int page, final int pageSize) {
        Call call = ApiClient.getAccountService().getKolInvitations(page, pageSize, type);
        enqueue(call, new ResponseCallback<List<KolInvitationItem>>() {
            @Override
            public void onResult(List<KolInvitationItem> list, RetrofitException e) {
                // hasMore comes from RetrofitPageUtil.hasEnoughItems checked against the requested
                // page size. It is computed even on failure but passed on only on success.
                boolean hasMore = RetrofitPageUtil.hasEnoughItems(list, pageSize);
                if (mode == FIRST) {
                    if (e == null) {
                        view.onFirstPageLoaded(list, hasMore);
                    } else {
                        view.onFirstPageFailed(e);
                    }
                } else if (mode == REFRESH) {
                    if (e == null) {
                        view.onRefreshSuccess(list, hasMore);
                    } else {
                        view.onRefreshFailed(e);
                    }
                } else if (e == null) {
                    view.onLoadMoreSuccess(list, hasMore);
                } else {
                    view.onLoadMoreFailed(e);
                }
            }
        });
    }

    public void acceptInvitation(final long applyId, long userId) {
        // Accepting sends both the invitation id and a user id, while declining sends the
        // invitation id alone.
        Call call = ApiClient.getAccountService().agreeKolInvitation(new InvitationProcessBody(applyId, userId));
        enqueue(call, new ResponseCallback<Object>() {
            @Override
            public void onResult(Object result, RetrofitException e) {
                if (e == null) {
                    view.onAcceptSuccess(applyId);
                } else {
                    // Failures carry no error to the view, only which action failed.
                    view.onAcceptFailed();
                }
            }
        });
    }

    public void declineInvitation(final long applyId) {
        // The body is built empty and given only the apply id.
        InvitationProcessBody body = new InvitationProcessBody();
        body.setApplyId(applyId);
        Call call = ApiClient.getAccountService().rejectKolInvitation(body);
        enqueue(call, new ResponseCallback<Object>() {
            @Override
            public void onResult(Object result, RetrofitException e) {
                if (e == null) {
                    view.onDeclineSuccess(applyId);
                } else {
                    view.onDeclineFailed();
                }
            }
        });
    }
}
