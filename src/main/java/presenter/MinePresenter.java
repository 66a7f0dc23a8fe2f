/*
 * Feeds the mine page from several independent requests, each reporting to one MineView callback,
 * with no state shared between them. The profile and badge loads first check AccountManager's
 * login state. The profile answer is written back into AccountManager before the view sees it, and
 * the caller picks which of two item-service calls supplies the KOL figure. The badge count uses
 * the core http client and ApiCallback, while the other loads use the data http client and
 * ResponseCallback.
 */
package presenter;

import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.bean.FollowCntInfo;
import com.renvozo.nortadex.mine.bean.KolCommissionVO;
import com.renvozo.nortadex.mine.bean.MyProfitVo;
import com.renvozo.nortadex.mine.bean.UserInfo;

import java.util.Locale;

import account.AccountManager;
import app.request.RequestManager;
import retrofit2.Call;

/**
 * Loads what the mine page shows: the signed-in profile, follow counts, the shopcart badge and,
 * for a KOL, the earnings figure.
 */
public class MinePresenter extends RequestManager {

    public interface MineView {
        void onUserInfoLoaded(UserInfo userInfo);

        void onUserInfoFailed(RetrofitException exception);

        void onFollowCntLoaded(FollowCntInfo followCntInfo);

        void onBadgeCountChanged(int count);

        void onTagUpdated(String msg);

        void onLoginRequired();
    }

    private final MineView view;

    public MinePresenter(MineView view) {
        this.view = view;
    }

    public void loadUserInfo() {
        // When signed out, no request is sent and the view is told to ask for login instead.
        if (!AccountManager.getInstance().isLogin()) {
            view.onLoginRequired();
            return;
        }
        Call call = ApiClient.getAccountService().getUserInfo(AccountManager.getInstance().getUserId());
        enqueue(call, new ResponseCallback<UserInfo>() {
            @Override
            public void onResult(UserInfo userInfo, RetrofitException cause) {
                if (cause == null && userInfo != null) {
                    // The profile is saved before the view callback, so anything the view reads
                    // from AccountManager already holds it.
                    AccountManager.getInstance().saveUserInfo(userInfo);
                    view.onUserInfoLoaded(userInfo);
                } else {
                    // This branch also runs when the call succeeded with a null body, and in that
                    // case cause is null.
                    view.onUserInfoFailed(cause);
                }
            }
        });
    }

    public void loadFollowCount() {
        Call call = ApiClient.getAccountService().getFollowCntInfo(AccountManager.getInstance().getUserId());
        enqueue(call, new ResponseCallback<FollowCntInfo>() {
            @Override
            public void onResult(FollowCntInfo info, RetrofitException cause) {
                // No login check is made here, and any failure becomes a null info for the view to
                // handle.
                view.onFollowCntLoaded(cause == null ? info : null);
            }
        });
    }

    /** The shopcart count, shown as the badge of the shopcart row. */
    public void loadBadgeCount() {
        if (!AccountManager.getInstance().isLogin()) {
            // When signed out, the badge is cleared to 0 without a request.
            view.onBadgeCountChanged(0);
            return;
        }
        Call call = com.renvozo.nortadex.core.http.ApiClient.getNortadexMainApi().getShopcartCount();
        enqueue(call, new ApiCallback<Integer>() {
            @Override
            public void onResult(Integer count, com.renvozo.nortadex.core.http.error.RetrofitException error) {
                // A failed or empty answer sends nothing, so the badge keeps its last value.
                if (error == null && count != null) {
                    view.onBadgeCountChanged(count);
                }
            }
        });
    }

    /**
     * A company KOL shows its confirmed trades, any other KOL its total income.
     */
    public void loadKolInfo(boolean companyKol) {
        if (companyKol) {
            Call call = ApiClient.getItemService().getCommissionCount();
            enqueue(call, new ResponseCallback<KolCommissionVO>() {
                @Override
                public void onResult(KolCommissionVO vo, RetrofitException cause) {
                    if (cause == null && vo != null) {
                        view.onTagUpdated(String.valueOf(vo.getConfirmNumber()));
                    }
                }
            });
        } else {
            Call call = ApiClient.getItemService().getProfitOverview();
            enqueue(call, new ResponseCallback<MyProfitVo>() {
                @Override
                public void onResult(MyProfitVo vo, RetrofitException cause) {
                    if (cause == null && vo != null) {
                        // The fixed locale gives two decimals with a dot separator whatever the
                        // device locale, so a total income of 12.5 shows as 12.50.
                        view.onTagUpdated(String.format(Locale.CHINA, "%.2f", vo.getTotalIncome()));
                    }
                }
            });
        }
    }
}
