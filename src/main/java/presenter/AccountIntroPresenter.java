/*
 * Runs two requests in order: the account init, and only after it succeeds, the profile for the
 * user id it returns. The view hears onAccountInitialized between the two, and the profile is
 * stored in AccountManager before onUserInfoLoaded. A failure at either step, or an answer with no
 * body, ends the chain with onAccountInitFailed.
 */
package presenter;

import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.bean.AccountInitResult;
import com.renvozo.nortadex.mine.bean.UserInfo;

import account.AccountManager;
import app.request.RequestManager;
import retrofit2.Call;

/**
 * After a sign-in: initialises the community account for the signed-in token, then loads and
 * caches its profile.
 */
public class AccountIntroPresenter extends RequestManager {

    public interface AccountIntroView {
        void onAccountInitialized(AccountInitResult result);

        void onUserInfoLoaded(UserInfo userInfo);

        void onAccountInitFailed(String msg);
    }

    private final AccountIntroView view;

    public AccountIntroPresenter(AccountIntroView view) {
        this.view = view;
    }

    public void initAccount() {
        Call call = ApiClient.getAccountService().initAccount();
        enqueue(call, new ResponseCallback<AccountInitResult>() {
            @Override
            public void onResult(AccountInitResult result, RetrofitException cause) {
                if (cause != null || result == null) {
                    // The message is null when the answer came but was empty, so the view must
                    // accept a null message.
                    view.onAccountInitFailed(cause == null ? null : cause.getMessage());
                    return;
                }
                view.onAccountInitialized(result);
                // The profile request starts only after the view has been told of the init, and it
                // uses the id from the init result.
                loadUserInfo(result.getUserId());
            }
        });
    }

    private void loadUserInfo(long userId) {
        Call call = ApiClient.getAccountService().getUserInfo(userId);
        enqueue(call, new ResponseCallback<UserInfo>() {
            @Override
            public void onResult(UserInfo userInfo, RetrofitException cause) {
                if (cause != null || userInfo == null) {
                    // A failed profile request uses the same failure call as a failed init, so the
                    // view cannot tell the two steps apart.
                    view.onAccountInitFailed(cause == null ? null : cause.getMessage());
                    return;
                }
                // The id stored is the one in the profile, not the one the init returned, and it
                // is set before the profile is saved.
                AccountManager.getInstance().setUserId(userInfo.getUserId());
                AccountManager.getInstance().saveUserInfo(userInfo);
                view.onUserInfoLoaded(userInfo);
            }
        });
    }

    public void destroy() {
        // Calls RequestManager.cancelAll for the requests this presenter enqueued.
        cancelAll();
    }
}
